/*
 * Stand-in for the company's "GPS receiver" SOAP web service (a .NET style service, namespace
 * http://tempuri.org/), its image upload page and its sign image folder, which can't be had here
 * (see README, "Stand-ins"). Plain Java on the JDK: it answers every operation the app calls from
 * the data of seed.tsv, which it keeps and changes while it runs.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class GPSReceiverService {

    public static final String SERVICE_PATH = "/GPSReceiver.asmx";
    public static final String UPLOAD_PATH = "/UploadImage.aspx";
    public static final String SIGN_PATH = "/SignImage/";

    private static final Pattern RELATIVE_DAY = Pattern.compile("today([+-]\\d+)?");

    /** The tables of seed.tsv by name; each row maps column names to values, in column order. */
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Uploaded files by file name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The SOAP operations called, in order. */
    public final List<String> operations = new ArrayList<>();

    private final HttpServer server;

    /** Starts on localhost at that port (0: a free one), with the data of seed.tsv. */
    public GPSReceiverService(int port) throws IOException {
        loadSeed();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Map<String, String>> table(String name) {
        return tables.get(name);
    }

    private void loadSeed() throws IOException {
        InputStream in = GPSReceiverService.class.getResourceAsStream("seed.tsv");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#") || line.isEmpty()) continue;
            if (line.startsWith("== ")) {
                rows = new ArrayList<>();
                tables.put(line.substring(3).trim(), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length ? seedValue(cells[i]) : "");
                }
                rows.add(row);
            }
        }
        reader.close();
    }

    /** "today", "today-3": that day at 09:00, written as .NET writes a DateTime. */
    private static String seedValue(String cell) {
        Matcher m = RELATIVE_DAY.matcher(cell);
        if (!m.matches()) return cell;
        Calendar day = Calendar.getInstance();
        if (m.group(1) != null) day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(m.group(1)));
        // The offset is always +09:00, while the date comes from the JVM's default time zone. A
        // .NET DataSet writes a local DateTime with the server's own offset.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "T09:00:00+09:00";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] request = readAll(exchange.getRequestBody());
            if (path.equals(SERVICE_PATH) && exchange.getRequestMethod().equals("POST")) {
                soap(exchange, request);
            } else if (path.equals(UPLOAD_PATH) && exchange.getRequestMethod().equals("POST")) {
                upload(exchange, request);
            } else if (path.startsWith(SIGN_PATH) && files.containsKey(path.substring(SIGN_PATH.length()))) {
                reply(exchange, 200, "image/png", files.get(path.substring(SIGN_PATH.length())));
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // The multipart form of the app: the part "uploadedfile", its file name in the part's header.
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=(.+)").matcher(type == null ? "" : type);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher header = Pattern.compile("name=\"uploadedfile\";\\s*filename=\"([^\"]+)\"[^\\r\\n]*\\r\\n\\r\\n").matcher(text);
        if (!boundary.find() || !header.find()) {
            reply(exchange, 400, "text/plain", "No uploadedfile part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int end = text.indexOf("\r\n--" + boundary.group(1).trim(), header.end());
        String fileName = new String(header.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        files.put(fileName, Arrays.copyOfRange(body, header.end(), end < 0 ? body.length : end));
        reply(exchange, 200, "text/plain", fileName.getBytes(StandardCharsets.UTF_8));
    }

    private void soap(HttpExchange exchange, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element operation = null;
        for (Element part : children(envelope)) {
            if (part.getLocalName().equals("Body")) operation = children(part).get(0);
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (Element parameter : children(operation)) p.put(parameter.getLocalName(), parameter.getTextContent());

        String name = operation.getLocalName();
        operations.add(name);
        String result;
        switch (name) {
            case "GetTransportList_Driver":
                result = dataSet(transportsOf(p, false));
                break;
            case "GetTransportList_Driver_V2":
                result = dataSet(transportsOf(p, true));
                break;
            case "GetTransportList_ORDER_NUMBER":
                result = dataSet(rows("EOM_PT_PICK_TOTAL_V", "TRANSFER_TMS_NO", p.get("strTRANSFER_TMS_NO")));
                break;
            case "GetTransportDetail_ORDER_HEADERS":
                result = dataSet(rows("EOM_PT_ORDER_HEADERS_V", "ORDER_NUMBER", p.get("strORDER_NUMBER")));
                break;
            case "GetTransportDetailList_ORDER_LINES_V2":
                result = dataSet(rows("EOM_PT_ORDER_LINES_V", "ORDER_NUMBER", p.get("strORDER_NUMBER")));
                break;
            case "DriverStatus_UpdatItem":
                result = driverStatusUpdate(p);
                break;
            case "ORDER_NUMBER_UpdateItem_DriverStatus":
                result = orderStatusUpdate(p);
                break;
            case "AttachedSignImage_AddItem":
                result = signAdd(p);
                break;
            case "DriverLocation_AddItem":
                result = locationAdd(p);
                break;
            default:
                reply(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                        + "<faultstring>Unknown operation " + escape(name) + "</faultstring></soap:Fault>"));
                return;
        }
        reply(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><"
                + name + "Result>" + result + "</" + name + "Result></" + name + "Response>"));
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    /** A DataSet as .NET writes it: a schema, then a diffgram holding the table's rows. */
    private static String dataSet(List<Map<String, String>> rows) {
        // The schema only declares NewDataSet, with no tables or columns. .NET writes a DataSet's
        // full schema, which describes each table and its typed columns.
        StringBuilder xml = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"NewDataSet\" /></xs:schema>"
                + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        if (!rows.isEmpty()) {
            xml.append("<NewDataSet xmlns=\"\">");
            for (Map<String, String> row : rows) {
                // Rows are written without the diffgr:id and msdata:rowOrder attributes that .NET
                // gives each row of a diffgram. Every value is written as plain text.
                xml.append("<Table>");
                for (Map.Entry<String, String> column : row.entrySet()) {
                    xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
                            .append("</").append(column.getKey()).append('>');
                }
                xml.append("</Table>");
            }
            xml.append("</NewDataSet>");
        }
        return xml.append("</diffgr:diffgram>").toString();
    }

    private List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (row.get(column).equals(value)) found.add(row);
        }
        return found;
    }

    /** The driver's transports; V2 also keeps the date window and, unless 0, the status asked. */
    private List<Map<String, String>> transportsOf(Map<String, String> p, boolean v2) throws Exception {
        List<Map<String, String>> found = rows("Transport", "VEHICLE_PHONE_NUMBER", decryptPhone(p.get("strVEHICLE_PHONE_NUMBER")));
        if (v2) {
            String status = p.get("intStatus");
            found.removeIf(row -> {
                String day = row.get("TransportDate").substring(0, 10);
                return day.compareTo(p.get("strSearch_StartDay")) < 0 || day.compareTo(p.get("strSearch_EndDay")) > 0
                        || (!status.equals("0") && !row.get("Status").equals(status));
            });
        }
        return found;
    }

    /** The app's Encrypt reversed: AES/CBC/PKCS5, key and IV "KeyValue" zero-padded to 16 bytes. */
    private static String decryptPhone(String encrypted) throws Exception {
        byte[] key = Arrays.copyOf("KeyValue".getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private String driverStatusUpdate(Map<String, String> p) {
        for (Map<String, String> row : rows("Transport", "Transport_ID", p.get("intTrnaport_ID"))) {
            if (row.get("VEHICLE_PHONE_NUMBER").equals(p.get("strDriver_TelephoneNumber"))) {
                row.put("Driver_Status", p.get("intDriver_Status"));
                if (p.get("intDriver_Status").equals("7")) {
                    row.put("Status", "7");
                    row.put("Status_Text", "배송완료");
                }
                return "1";
            }
        }
        return "0";
    }

    private String orderStatusUpdate(Map<String, String> p) {
        String status = p.get("intDriver_Status");
        String text = status.equals("4") ? "상차완료" : status.equals("5") ? "하차완료" : null;
        for (Map<String, String> row : rows("EOM_PT_PICK_TOTAL_V", "ORDER_NUMBER", p.get("strORDER_NUMBER"))) {
            if (text != null && row.get("TRANSFER_TMS_NO").equals(p.get("strTRANSFER_TMS_NO"))) {
                row.put("Status", status);
                row.put("Status_Text", text);
                return "1";
            }
        }
        return "0";
    }

    private String signAdd(Map<String, String> p) {
        if (!files.containsKey(p.get("strFileName"))) return "0";
        tables.get("AttachedSignImage").add(p);
        return "1";
    }

    /** Keeps the driver's last location. */
    private String locationAdd(Map<String, String> p) {
        try {
            Double.parseDouble(p.get("strLatitude"));
            Double.parseDouble(p.get("strLongitude"));
        } catch (RuntimeException e) {
            return "0";
        }
        List<Map<String, String>> locations = tables.get("DriverLocation");
        locations.removeAll(rows("DriverLocation", "strDriver_TelephoneNumber", p.get("strDriver_TelephoneNumber")));
        locations.add(p);
        return "1";
    }

    private static List<Element> children(Node parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) elements.add((Element) node);
        }
        return elements;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
