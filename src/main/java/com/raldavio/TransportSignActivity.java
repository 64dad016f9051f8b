/*
 * Captures a handwritten signature for the order held in
 * SystemInformation.Selected_EOM_PT_PICK_TOTAL_V, uploads it as a PNG and registers it with a SOAP
 * web service. On start, a background thread downloads any earlier signature for the same order
 * into the image view, while MyView records touch points into arVertex and draws them as line
 * segments. Send asks for confirmation and then runs GetDataTask. Its background step renders the
 * pad into a white bitmap, writes it to external storage, and uploads it on an HttpFileUpload
 * thread that it joins. Only after a successful upload does it delete the local file and call
 * AttachedSignImage_AddItem, which closes the activity when the service answers "1".
 */
package com.raldavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressWarnings("deprecation")
public class TransportSignActivity  extends AppCompatActivity {

	/**
	 * Touch points in arrival order; MyView appends to this list and draws from it, and the clear
	 * button empties it.
	 */
	private ArrayList<Vertex> arVertex;
	private LinearLayout layout;
	/**
	 * The drawing pad placed inside the SIGN_LINEAR layout; its current size becomes the size of
	 * the sent bitmap.
	 */
	private MyView vm;
	private byte[] byteArray;
	private String sSignData;
	ImageView image_SIGN_IMG;
	private Menu m_pMenu;

	/**
	 * Set true by any touch on the pad and false by clear.
	 */
	private Boolean SignFlag = false;

	Button _btnSignClear = null;
	Button _btnSignSend = null;

	String mSdPath;

	/**
	 * The upload thread for the latest send; createFileFromBitmap joins it and then reads its
	 * m_bUploaded.
	 */
	HttpFileUpload mThread;
	/**
	 * Opened and closed by the upload thread inside run.
	 */
	private FileInputStream mFileInputStream = null;
	private URL connectUrl = null;

    /**
     * Multipart delimiters: the part opens with twoHyphens+boundary+lineEnd and the body ends with
     * twoHyphens+boundary+twoHyphens, so boundary must match the value sent in the Content-Type
     * header.
     */
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary =  "*****";

    String strFileName_1 = "";
    String strFileName_2 = "";
    String strFileName_3 = "";
    String strFileName_4 = "";
    String strFileName_5 = "";

	/**
	 * The close item, found once the menu is inflated; it is null until then, so GetDataTask
	 * checks it before swapping in the progress view.
	 */
	private MenuItem saveMenuItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transportsign);

		//액션바 설정
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// The title and subtitle read the selected order from SystemInformation, so that object
		// must be set before this activity starts, or these lines throw.
		actionBar.setTitle("인수서명전송 - 오더번호: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER);
		actionBar.setSubtitle("청구처: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.INVOICE_TO_NAME + ", " +
				"전화번호: " + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.SOLD_TO_CONTACT_NUMBER);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Keeps the display from turning off while the signer is drawing.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_btnSignClear = (Button)findViewById(R.id.Button_Clear);
		_btnSignClear.setOnClickListener(on_SignClear);

		_btnSignSend = (Button)findViewById(R.id.Button_Send);
		_btnSignSend.setOnClickListener(on_SignSend);

		layout = (LinearLayout)findViewById(R.id.SIGN_LINEAR);
		// The pad is created in code and added to the layout, whose background the touch handler
		// and the clear button change.
		vm = new MyView(this);
		layout.addView(vm);
		arVertex = new ArrayList<Vertex>();

        image_SIGN_IMG = (ImageView)findViewById(R.id.SIGN_IMG);

        //Load existing Sign Information
        new Thread(() -> GetSignImage()).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Create and add new menu items.
		getMenuInflater().inflate(R.menu.menu_close, menu);
		m_pMenu = menu;


		//save 메뉴 버튼을 찾아온다
		saveMenuItem = m_pMenu.findItem(R.id.menu_close);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Both the up arrow and the close item only finish the activity; any other item returns
		// false and gets the default handling.
		switch (item.getItemId()) {

		case android.R.id.home: {
			finish();
			return true;
		}
		case R.id.menu_close:
			finish();
			return true;
		}
		return false;
	}

	private View.OnClickListener on_SignClear = new View.OnClickListener() {
		public void onClick(View v) {

			SignFlag = false;

			// With every vertex gone, the invalidate gives onDraw nothing to draw, and the
			// background returns to sign_bg02 after a touch turned it grey.
			arVertex.clear();
			layout.setBackgroundResource(R.drawable.sign_bg02);
			vm.invalidate();

		}
	};

	private View.OnClickListener on_SignSend = new View.OnClickListener() {
		public void onClick(View v) {

			// Nothing is sent until the user confirms, and setCancelable(false) keeps back or an
			// outside touch from dismissing the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(TransportSignActivity.this);
			builder.setMessage("전송 하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("예",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {

									// A new GetDataTask is made each time because an AsyncTask
									// instance can run only once.
									new GetDataTask().execute();
								}
								}
					)
					.setNegativeButton("아니요",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();

			alert.setTitle("전송하기");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();
		}
	};

	/**
	 * Shows a progress view in the close menu item, then waits 300 ms and sends the sign off the UI
	 * thread, and removes the progress view in onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPreExecute() {
	
			if(saveMenuItem != null)
				saveMenuItem.setActionView(R.layout.action_progressbar);

			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			try {

				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			// Do_SignSend runs on this background thread, so the upload join and network calls it
			// reaches don't block the UI, and its toasts must go through runOnUiThread.
			Do_SignSend();
			return null;

		}

		@Override
		protected void onPostExecute(String[] result) {

			if(saveMenuItem != null)
				saveMenuItem.setActionView(null);
		}
	}

	private void Do_SignSend(){

		Calendar cal = Calendar.getInstance();
		
		// The local name is ORDER_NUMBER, an underscore, then year mod 100, month, day, hour,
		// minute and second, each padded to two digits. Calendar months start at 0, hence the +1,
		// so a month value of 0 prints as 01 and minute 5 as 05, giving twelve digits before .png.
		String strNewfilename = SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER +
                "_" +
                String.format("%02d%02d%02d%02d%02d%02d.png",cal.get(Calendar.YEAR) % 100, cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

		// RGB_565 has no alpha, so the white fill below provides the background that the strokes
		// are drawn over.
		Bitmap bitmap = Bitmap.createBitmap(vm.getWidth(), vm.getHeight(), Bitmap.Config.RGB_565);
		if(null != bitmap){
			try {
			       Canvas canvas = new Canvas(bitmap);
			       canvas.drawColor(Color.WHITE);
			       // vm.draw calls onDraw on this canvas, replaying arVertex into the bitmap
			       // instead of onto the screen.
			       vm.draw(canvas);
				   // createFileFromBitmap does the save, upload and registration and reports its
				   // own errors, so its return value is not used here.
				   createFileFromBitmap(bitmap, strNewfilename);
			   } catch (Exception e) { }			
		}
	}	

	
	/**
	 * Writes the PNG, uploads it and registers it, in that order, on the GetDataTask background
	 * thread; returns the File it made, or null for a null bitmap.
	 */
	public File createFileFromBitmap(Bitmap bitmap, String filename) {

		if (bitmap == null)
			return null;

		File file = null;
		ByteArrayOutputStream bytes = null;

		try {
			bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bytes);

			File sdDir = Environment.getExternalStorageDirectory();

			File dir = new File(sdDir, SystemInformation.ImageFilePath);

			// mkdir creates only the last path element, so the parents of ImageFilePath must
			// already exist; otherwise opening the stream below fails and the IOException handler
			// logs it.
			if (!dir.exists())
				dir.mkdir();

			file = new File(dir, filename);
			FileOutputStream fo;
			try {

				// The whole PNG is written and the stream closed before the upload thread opens
				// the same path; if the write throws, close is skipped and the IOException handler
				// logs it.
				fo = new FileOutputStream(file);
				fo.write(bytes.toByteArray());
				fo.flush();
				fo.close();

                String strpath = dir.getAbsolutePath() + "/" + filename;

                // The server name is TRANSFER_TMS_NO_ORDER_NUMBER_SIGN.png with no timestamp, so
                // every send for the same order uses the same server name.
                mThread = new HttpFileUpload(strpath, SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO + "_" + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER + "_SIGN.png");
                mThread.start();
                //쓰레드작업이 끝날 때까지 기다린다
                try {
                    // The upload thread reads the file from strpath, and the file is deleted
                    // below, so this waits for it to end before the delete.
                    mThread.join();
                } catch (InterruptedException e) {
                }
                // A failed upload is neither reported as sent nor registered.
                if (!mThread.m_bUploaded)
                    throw new Exception("Sign upload failed");

                // Toast needs the UI thread and this code runs in the background, hence
                // runOnUiThread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(),"서명 전송이 완료되었습니다.", Toast.LENGTH_SHORT).show());
                // Set only after a successful upload, before the local delete and the registration
                // call.
                SystemInformation.DataRefreshNeend = 1;
                // The local PNG exists only for the upload, so on success the returned File names
                // a path that no longer exists.
                file.delete();

                // This is the same name given to the upload thread and built by GetSignImage, so
                // the registered record points at the uploaded image and reopening the screen
                // shows it.
                String strFileName = SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO + "_" + SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER + "_SIGN.png";
                String strTITLE = SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO;
                String strDESC = SystemInformation.Device_TelephoneNumber;

                // The return value is not checked here; on a reply of "1" the method closes the
                // activity itself, and otherwise the screen stays open.
                AttachedSignImage_AddItem(SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER, strFileName, strTITLE, strDESC);

			} catch (IOException e) {

				// Only IOExceptions from the write reach here, and they are only logged; an upload
				// failure throws a plain Exception, which the outer handler turns into a "저장 Fail"
				// toast.
				Log.e("TAG", "Error saving image ", e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(() -> Toast.makeText(getApplicationContext(),"저장 Fail",Toast.LENGTH_SHORT).show());
		}

		// file is null only for a null bitmap or when the outer try fails before the File is
		// created.
		return file;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up is reported as handled once the default processing has run.
		super.onKeyUp(keyCode, event);

		return true;
	}


	//////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////MY VIEW///////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	protected class MyView extends View {

        /**
         * Black, 5-pixel, anti-aliased strokes, shared by every segment.
         */
        Paint mPaint;

        public MyView(Context context) {
            super(context);
            mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(5);
            mPaint.setAntiAlias(true);
        }

        @Override
        public void onDraw(Canvas canvas) {

            // Each vertex flagged Draw is joined to the one before it, and a false flag starts a
            // new stroke, so separate strokes are never connected; the vertex at index 0 must have
            // Draw false because i-1 is read.
            for(int i=0;i<arVertex.size();i++){
                if(arVertex.get(i).Draw)
                    canvas.drawLine(arVertex.get(i - 1).x,arVertex.get(i - 1).y,
                            arVertex.get(i).x,arVertex.get(i).y,mPaint);
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            SignFlag = true;

            // Any touch replaces the layout background with opaque flat grey (0xFFD4D4D4); clear
            // brings sign_bg02 back.
            layout.setBackgroundColor(0xFFD4D4D4);

            // ACTION_DOWN adds a pen-down point with no line, so the redraw waits for the first
            // move, and ACTION_MOVE adds a point joined to the previous one. Up, cancel and every
            // other action return false and add no vertex.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                arVertex.add(new Vertex(event.getX(),event.getY(),false));
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                arVertex.add(new Vertex(event.getX(),event.getY(),true));
                invalidate();
            }else{
                return false;
            }

            return true;
        }

    }

    //////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////VERTEX for MY VIEW/////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////
    public class Vertex{

        /**
         * Coordinates in the pad's own pixels, taken from MotionEvent.getX and getY.
         */
        float x;
        float y;
        /**
         * True when a line is drawn from the previous vertex to this one.
         */
        boolean Draw;

        Vertex(float _x, float _y, boolean _draw){
            x = _x;
            y = _y;
            Draw = _draw;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Upload(Sign) Image/////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////
    class HttpFileUpload extends Thread {

        //경로sd카드
        String m_strFilePath = "";
        //파일명
        String m_strFileName = "";
        //업로드 성공 여부
        boolean m_bUploaded = false;

        HttpFileUpload(String FilePath, String FileName){
            m_strFilePath = FilePath;
            m_strFileName = FileName;
        }


        /**
         * Sends the file at m_strFilePath to SystemInformation.UploadImageURL as one
         * multipart/form-data part named uploadedfile. m_bUploaded is set only after the reply has
         * been read, so any exception on the way leaves it false.
         */
        public void run() {

            String urlString = SystemInformation.UploadImageURL;
            String filePath = m_strFilePath;

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            else {
                mSdPath = "unmounted";
            }

            try{
                // The file is opened first, so a missing file ends the run before any connection
                // is made.
                mFileInputStream = new FileInputStream( filePath );
                connectUrl = new URL( urlString);

                HttpURLConnection conn = (HttpURLConnection)connectUrl.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
                DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );
                dos.writeBytes(twoHyphens + boundary + lineEnd);
                // The part's filename is the server-side name, not the local timestamped one.
                dos.writeBytes("Content-Disposition:form-data;name=\"uploadedfile\";filename=\""+ m_strFileName +"\"" + lineEnd);
                dos.writeBytes(lineEnd);
                // available() sizes a buffer for the whole file and one read fills it, so the
                // entire PNG sits in memory; the count read is only logged, and the full buffer
                // length is written.
                int bytesAvailable = mFileInputStream.available();
                byte[] buffer = new byte[bytesAvailable];
                int bytesRead = mFileInputStream.read(buffer, 0, bytesAvailable);
                Log.d("File Up", "image byte is " + bytesRead);
                dos.write(buffer, 0, bytesAvailable);
                dos.writeBytes(lineEnd);
                dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                mFileInputStream.close();
                dos.flush(); // finish upload...

                // get response
                InputStream is = conn.getInputStream();
                StringBuffer b =new StringBuffer();
                // The reply is read to its end one byte at a time, each byte cast to a char; its
                // text is not checked, so any reply without an error status counts as uploaded.
                for (int ch = is.read(); ch != -1; ch = is.read()) {
                    b.append((char)ch);
                }

                String s = b.toString();

                // close streams
                dos.close();
                m_bUploaded = true;
            }
            catch (Exception e) {
                Log.d("File Up", "exception " + e.getMessage());
            }  // end try
        }  // end run()
    } // end thread

    @SuppressWarnings("deprecation")
    private void GetSignImage(){
        try
        {
            // The URL is SignImageURL followed by the same TRANSFER_TMS_NO_ORDER_NUMBER_SIGN.png
            // name the upload uses, so it fetches the sign last sent for this order.
            Bitmap result = getImageFromURL(SystemInformation.SignImageURL +
                  SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.TRANSFER_TMS_NO + "_" + 
                  SystemInformation.Selected_EOM_PT_PICK_TOTAL_V.ORDER_NUMBER + "_SIGN.png"
                  );
            
            // A null bitmap from a failed or missing download leaves the image view unchanged; the
            // set is posted because this code runs on the thread started in onCreate.
            if(result != null)
            	runOnUiThread(() -> image_SIGN_IMG.setImageBitmap(result));

        }catch(Exception e){
           e.printStackTrace();
        }
     }

     /**
      * Downloads and decodes an image; any network or decode failure gives null instead of an
      * exception.
      */
     public Bitmap getImageFromURL(String strImageUrl)
     {
         URL imgUrl = null;
         HttpURLConnection httpConnection = null;
         Bitmap imgBitmap = null;
         BufferedInputStream bufStream = null;
 
         try
         {
             //create url connection
             imgUrl = new URL(strImageUrl);
             httpConnection = (HttpURLConnection) imgUrl.openConnection();
             httpConnection.connect();
             
             //create inputstream in buffer
             int nContentSize = httpConnection.getContentLength();
             // If the server sends no length, getContentLength gives -1, and the buffer
             // constructor throws for a size of 0 or less, so a default size is taken then.
             bufStream = new BufferedInputStream(httpConnection.getInputStream(), nContentSize > 0 ? nContentSize : 8192);
 
             // decodeStream returns null when the bytes are not a decodable image, for example a
             // text reply.
             imgBitmap = BitmapFactory.decodeStream(bufStream);
         }
         catch(Exception ee)
         {
             //net error
             ee.printStackTrace();
         }
         finally
         {
        	 // The stream and the connection are released whether or not decoding worked.
        	 if (bufStream != null) {
                 try {
                     bufStream.close();
                 } catch (IOException e) {
                 }
             }

             if (httpConnection != null) {
                 httpConnection.disconnect();
             }
         }
 
         return imgBitmap;
     }
     
     /**
      * Registers the uploaded sign with the SOAP service at GPSReceiverWebService and returns the
      * trimmed first property of the reply, or "-1" if the call throws.
      */
     private String AttachedSignImage_AddItem(String strTransport_ID, String strFileName, String strTitle, String strDescription)
     {
         final String NAMESPACE = "http://tempuri.org/";
         final String SOAP_ACTION = "http://tempuri.org/AttachedSignImage_AddItem";
         final String METHOD_NAME = "AttachedSignImage_AddItem";
         final String URL = SystemInformation.GPSReceiverWebService;
 
         String strResult = "-1";
         try {
             //web method 호출 생성
             SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
             //web method 에 넘길 파라메터 및 값을 설정
             
             
             request.addProperty("strTransport_ID", strTransport_ID);			//운송관리번호
             request.addProperty("strFileName", strFileName);					//파일명
             request.addProperty("strTitle", strTitle);									//TMS번호
             request.addProperty("strDescription", strDescription);			//전화번호
             
             //envelope생성 웹 서비스의 버전을 설정
             SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                     SoapEnvelope.VER11);
             // With dotNet set, ksoap2 serializes the parameters in the form .NET services expect.
             envelope.dotNet = true;
             envelope.encodingStyle = "NSUTF8StringEncoding";
 
 
             //위에서 생성한 request 를 envelope에 설정.
             envelope.setOutputSoapObject(request);
             Log.w("request", "" + request);
             Log.w("envelope", "" + envelope);

             
             //안드로이드에서 java web service 를 호출하기 위한 HttpTransportSE 생성 및 호출
             HttpTransportSE ht = new HttpTransportSE(URL);
             
             // call blocks on the network, so this method must stay off the UI thread; it is
             // reached from GetDataTask's background step.
             ht.call(SOAP_ACTION, envelope);

             // A reply that is not a SoapObject, or one with no properties, throws here or on the
             // read below and ends in the catch with "-1".
             SoapObject result = (SoapObject) envelope.bodyIn;
             Log.e("result", "" + result);
             String strReturn = result.getPropertyAsString(0);

             strResult = strReturn.trim();
             Log.e("strResult", "" + strResult);
             // Only a reply of exactly "1" after trimming counts as success; it shows the server
             // file name and finishes the activity, while any other value leaves the screen open
             // with no message.
             if (strReturn.trim().length() == 1 && strReturn.trim().equalsIgnoreCase("1"))
             {
            	 runOnUiThread(() -> {
            		 Toast.makeText(getApplicationContext(),"업로드..." + strFileName, Toast.LENGTH_SHORT).show();
            		 finish() ;
            	 });
             }
             
         } catch (Exception e) {
             // The isFinishing check skips the dialog when the activity is already closing, and
             // the dialog is built through runOnUiThread because this method runs in the
             // background.
             if(!isFinishing()){
                 runOnUiThread(() -> {
                     AlertDialog alert = new AlertDialog.Builder(TransportSignActivity.this).create();
                     alert.setTitle(strTitle + " 실패");
                     alert.setMessage("정상적으로 처리되지 못 했습니다.");
                     alert.setButton("닫기", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.dismiss();
                         }
                     });
                     alert.show();
                 });
             }
             e.printStackTrace();
             strResult = "-1";
         }
         return strResult.trim();
     }
}
