/*
 * Stand-in for ksoap2's HttpTransportSE (see README, "Stand-ins"): a SOAP 1.1 call over
 * HttpURLConnection.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/** Posts the envelope's request to a URL and reads the reply's body into envelope.bodyIn. */
public class HttpTransportSE {

    private static final String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Throws IOException for an HTTP error, a SOAP fault or a reply that is not a SOAP envelope. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        // This stub only works when the envelope is a SoapSerializationEnvelope whose bodyOut is a
        // SoapObject. It always writes a SOAP 1.1 envelope and ignores envelope.version and
        // dotNet, while ksoap2 picks the envelope namespace from the version.
        SoapObject request = (SoapObject) ((SoapSerializationEnvelope) envelope).bodyOut;
        byte[] body = requestXml(request).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            Element bodyElement = null;
            try {
                bodyElement = replyBody(reply);
            } catch (IOException e) {
                if (status < 400) throw e;
            }
            if (bodyElement != null) {
                Element first = firstElement(bodyElement);
                if (first != null && ENVELOPE_NAMESPACE.equals(first.getNamespaceURI())
                        && "Fault".equals(first.getLocalName())) {
                    throw new IOException("SOAP fault: " + childText(first, "faultstring"));
                }
                if (status < 400) {
                    envelope.bodyIn = first == null ? new SoapObject(null, "anyType") : (SoapObject) read(first);
                    return;
                }
            }
            throw new IOException("HTTP " + status + " from " + url);
        } finally {
            connection.disconnect();
        }
    }

    private static String requestXml(SoapObject request) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENVELOPE_NAMESPACE).append("\"><v:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < request.getPropertyCount(); i++) {
            request.getPropertyInfo(i, info);
            xml.append('<').append(info.name).append('>')
                    .append(escape(String.valueOf(info.value)))
                    .append("</").append(info.name).append('>');
        }
        return xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static Element replyBody(byte[] reply) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new IOException("The reply is not XML: " + e.getMessage(), e);
        }
        Element body = firstElement(document.getDocumentElement());
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextElement(body);
        }
        if (body == null) throw new IOException("The reply has no SOAP body");
        return body;
    }

    /** An element with child elements becomes a SoapObject, a text element its text. */
    private static Object read(Element element) {
        Element child = firstElement(element);
        if (child == null) {
            String text = element.getTextContent();
            // A text element comes back as a plain String in this stub, where ksoap2 gives a
            // SoapPrimitive. An empty one becomes an anyType SoapObject with no properties.
            return text.isEmpty() ? new SoapObject(element.getNamespaceURI(), "anyType") : text;
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (; child != null; child = nextElement(child)) {
            object.addProperty(child.getLocalName(), read(child));
        }
        return object;
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static Element nextElement(Node node) {
        node = node.getNextSibling();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private static String childText(Element parent, String name) {
        for (Element child = firstElement(parent); child != null; child = nextElement(child)) {
            if (name.equals(child.getLocalName())) return child.getTextContent();
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toByteArray();
    }
}
