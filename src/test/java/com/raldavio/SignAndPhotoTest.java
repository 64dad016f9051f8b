/*
 * Robolectric tests of an order's sign screen and photo upload screen, both reached from the
 * detail screen of the first order. Native graphics mode is on so that bitmaps have real pixels
 * and sizes. openSignAndDraw opens the sign screen and draws one stroke by sending touch events to
 * its pad. png builds small single-colour PNGs used as a stored sign or a picked photo. Each test
 * checks service.files for what was uploaded and the service's tables for what was registered.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

/** Jobs 8 and 9: the receipt signature and the photo of an order, sent to the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignAndPhotoTest extends AppTestBase {

    /**
     * The expected name of the first order's sign file: delivery TMS1001, order ORD-1, then
     * _SIGN.png. The stored sign and the uploaded one share this key.
     */
    static final String SIGN_FILE = "TMS1001_ORD-1_SIGN.png";

    TransportActivity openFirstOrder() throws Exception {
        ORDER_NUMBERListActivity orders = openOrders(0);
        // Same path as OrderDetailTest: tap the first order of delivery 0 and return the detail
        // screen it starts.
        loadedList(orders, R.id.ListView_001).performItemClick(null, 0, 0);
        return open(orders, TransportActivity.class);
    }

    static byte[] png(int color) {
        // The bitmap is 20 by 10 pixels filled with one colour. PNG is lossless, so Android
        // ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same uptime and metaState is 0. dispatchTouchEvent
        // sends the event through the pad's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The sign screen of the first order, with a stroke drawn on its pad. */
    TransportSignActivity openSignAndDraw() throws Exception {
        TransportActivity order = openFirstOrder();
        order.findViewById(R.id.Button_SendSign).performClick();
        TransportSignActivity sign = open(order, TransportSignActivity.class);
        // The pad is the first child placed into SIGN_LINEAR.
        View pad = ((LinearLayout) sign.findViewById(R.id.SIGN_LINEAR)).getChildAt(0);
        // One down and two moves draw a stroke from (10,10) through (60,40) to (120,20).
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 20);
        return sign;
    }

    @Test
    public void signShowsTheStoredSignAndSendsTheDrawnOne() throws Exception {
        byte[] stored = png(Color.BLUE);
        service.files.put(SIGN_FILE, stored);
        TransportSignActivity sign = openSignAndDraw();
        // The blue PNG stored under SIGN_FILE is expected to appear in SIGN_IMG; the wait ends
        // once the ImageView has a drawable.
        waitFor(() -> ((ImageView) sign.findViewById(R.id.SIGN_IMG)).getDrawable() != null);

        sign.findViewById(R.id.Button_Send).performClick();
        confirm();
        // The screen finishes only after a successful send, so this wait also checks that the send
        // succeeded.
        waitFor(sign::isFinishing);

        Bitmap sent = BitmapFactory.decodeByteArray(service.files.get(SIGN_FILE), 0, service.files.get(SIGN_FILE).length);
        // The upload replaces the stored blue PNG under the same key. Its width equals the pad
        // view's width, not the stored image's 20 px, which shows that the drawn pad was sent.
        assertEquals(((LinearLayout) sign.findViewById(R.id.SIGN_LINEAR)).getChildAt(0).getWidth(), sent.getWidth());
        Map<String, String> record = service.table("AttachedSignImage").get(0);
        assertEquals(SIGN_FILE, record.get("strFileName"));
        // The record's strTransport_ID holds the order number, ORD-1, not the transport id.
        assertEquals("ORD-1", record.get("strTransport_ID"));
    }

    @Test
    public void aSignWhoseUploadFailsIsNeitherRegisteredNorReportedAsSent() throws Exception {
        TransportSignActivity sign = openSignAndDraw();
        // UploadImageURL is static and is moved to a path the service does not serve, so the image
        // upload fails while the rest of the service still answers.
        SystemInformation.UploadImageURL = service.baseUrl() + "/missing";
        sign.findViewById(R.id.Button_Send).performClick();
        confirm();
        // Failure shows only as this toast: no AttachedSignImage row is added and the screen stays
        // open.
        waitFor(() -> "저장 Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(service.table("AttachedSignImage").isEmpty());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void photoPickedAndSentIsStoredUnderTheOrdersName() throws Exception {
        TransportActivity order = openFirstOrder();
        order.findViewById(R.id.Button_SendPhoto).performClick();
        UploadImageSelectActivity screen = open(order, UploadImageSelectActivity.class);

        screen.findViewById(R.id.Button_Send).performClick();
        // Sending before any photo is picked gives this toast and uploads nothing.
        assertEquals("전송할 사진을 선택하세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(service.files.isEmpty());

        byte[] photo = png(Color.RED);
        Uri uri = Uri.parse("content://com.raldavio.test/photo/7");
        // The shadow content resolver opens this stream for the uri, so reading the picked photo
        // yields the red PNG.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        screen.findViewById(R.id.Button_SelectPhoto).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers RESULT_OK with the uri as the Intent's data, which is the answer
        // a picker gives to ACTION_GET_CONTENT.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        screen.findViewById(R.id.Button_Send).performClick();
        confirm();
        waitFor(screen::isFinishing);
        String name = service.files.keySet().iterator().next();
        // The name must be TMS1001_ORD-1_, then exactly 12 digits, then .jpg, as in
        // TMS1001_ORD-1_123456789012.jpg; a name with 11 or 13 digits fails.
        assertTrue(name, name.matches("TMS1001_ORD-1_\\d{12}\\.jpg"));
        // The bytes must arrive exactly as read, so the PNG data is stored unchanged even though
        // the name ends in .jpg.
        assertTrue(Arrays.equals(photo, service.files.get(name)));
        // A successful send leaves the static DataRefreshNeend at 1.
        assertEquals(1, SystemInformation.DataRefreshNeend);
    }
}
