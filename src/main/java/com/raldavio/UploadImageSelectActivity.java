/*
 * Lets the driver pick one image from any content provider and posts it as a multipart upload for
 * the order in SystemInformation.Selected_EOM_PT_PICK_TOTAL_V. That order must be set before this
 * screen starts, because both onCreate and the upload read it. The select button starts
 * ACTION_GET_CONTENT, and onActivityResult keeps the returned Uri and shows a preview. Once a Uri
 * exists and the driver confirms, the send button runs Do_PhotoSend on a new thread. On an HTTP
 * 200 answer it sets DataRefreshNeend, shows a toast and closes. Any failure shows an error dialog
 * and leaves the screen open for another try.
 */
package com.raldavio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lets the driver pick a photo for the selected order and uploads it to
 * SystemInformation.UploadImageURL, with the multipart form of TransportSignActivity's upload.
 */
public class UploadImageSelectActivity extends AppCompatActivity {

    /**
     * Tags the picker request, so onActivityResult ignores results that belong to any other
     * request.
     */
    private static final int REQUEST_CODE = 1234;

    private ImageView m_ImageView_Photo = null;
    /**
     * Stays null until a pick succeeds. The send button checks it, so an upload never starts
     * without a photo.
     */
    private Uri m_PhotoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_select);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Requires a selected order; the title shows its order number.
        actionBar.setTitle("사진전송 - 오더번호: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);

        m_ImageView_Photo = (ImageView) findViewById(R.id.ImageView_Photo);

        ((Button) findViewById(R.id.Button_SelectPhoto)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted, although the upload names the file ".jpg"
                // regardless of type.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        ((Button) findViewById(R.id.Button_Send)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_PhotoUri == null) {
                    Toast.makeText(getApplicationContext(), "전송할 사진을 선택하세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadImageSelectActivity.this);
                builder.setMessage("전송 하시겠습니까?")
                        .setCancelable(false)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The upload runs on a new thread because both reading the content
                                // and the HTTP POST block.
                                new Thread(() -> Do_PhotoSend()).start();
                            }
                        })
                        .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("전송하기");
                alert.setIcon(R.drawable.ic_launcher);
                alert.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the previous photo and its preview
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            m_PhotoUri = data.getData();
            m_ImageView_Photo.setImageURI(m_PhotoUri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.menu_close:
                finish();
                return true;
        }
        return false;
    }

    // Named like the sign: TRANSFER_TMS_NO_ORDER_NUMBER_ plus the time (yyMMddHHmmss), ".jpg".
    // It reads and uploads off the UI thread, and shows its result through runOnUiThread.
    private void Do_PhotoSend() {
        // The name is the TMS number and the order number joined by underscores, then twelve
        // digits from the two-digit year down to the seconds, then ".jpg", for example
        // TMS1001_5001_ followed by those digits. Two sends in the same second get the same name.
        String strFileName = SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO + "_"
                + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER + "_"
                + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".jpg";
        try {
            InputStream in = getContentResolver().openInputStream(m_PhotoUri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole image into memory in 8 KB chunks until read returns -1, because the
            // multipart body is written in one piece below.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();

            HttpURLConnection conn = (HttpURLConnection) new URL(SystemInformation.UploadImageURL).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // The boundary "*****" must match the delimiter lines written below. The body opens
            // with --***** and closes with --*****--.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--*****\r\n");
            // The blank line after this header separates it from the raw bytes. The form field is
            // named uploadedfile, and the part carries no Content-Type of its own.
            dos.writeBytes("Content-Disposition:form-data;name=\"uploadedfile\";filename=\"" + strFileName + "\"\r\n\r\n");
            dos.write(bytes.toByteArray());
            // The CRLF before the closing delimiter ends the file data, so the server does not
            // count it as part of the image.
            dos.writeBytes("\r\n--*****--\r\n");
            dos.close();

            // getResponseCode sends the request and waits for the answer. Any code other than 200
            // is turned into an exception so that it reaches the failure dialog.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + conn.getResponseCode());

            // The flag is set on the worker thread before the screen finishes, which tells the
            // list screens to reload when they resume.
            SystemInformation.DataRefreshNeend = 1;
            runOnUiThread(() -> {
                Toast.makeText(getApplicationContext(), "사진 전송이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The failure dialog is built on the UI thread, and the screen stays open so the
            // driver can send again.
            runOnUiThread(() -> {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("사진전송 실패");
                alertDialog.setMessage("정상적으로 처리되지 못 했습니다.");
                alertDialog.setButton("닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            });
        }
    }
}
