/*
 * Shows a set of QR codes one at a time in a dialog, each with its header, and lets horizontal
 * swipes on the image step through them. openWebView keeps only the items with a non-empty code,
 * builds the dialog and draws the first item. setQRCode renders a bitmap sized from the image view
 * and records the index in current, which switchQRCode steps from.
 */
package com.selnerix.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.utils.QRCode;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import static com.selnerix.statusandroid.MainActivity.mainActivity;
import static com.selnerix.statusandroid.Tools.getDefaultDialog;
import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.isEmpty;

public class DialogQRCode {
    TabHost tabHost;
    /**
     * Touch-down position, compared on touch-up to find the swipe direction.
     */
    float lastX = 0, lastY = 0;
    TextView tvHeader = null;
    ImageView ivQRCode = null;
    /**
     * Index of the item on screen; -1 until the first setQRCode.
     */
    int current = -1;
    Dialog dialog = null;
    ArrayList<QRCodeItem> items = new ArrayList<>();

    private void setQRCode(int index) {
        tvHeader.setText(items.get(index).Header);
        ivQRCode.setImageBitmap(QRCode.generateBitmap(items.get(index).QrCode, getQRCodeSize()));
        current = index;
    }

    /**
     * Steps one item and clamps to the list ends, so swiping past either end redraws the same
     * item: with three items and current 2, a forward swipe gives min(max(3, 0), 2) = 2.
     */
    private void switchQRCode(boolean plus) {
        int newindex = Math.min(Math.max(current + (plus ? 1 : -1), 0), items.size() - 1);
        setQRCode(newindex);
        if (newindex == current)
            return;

    }

    /**
     * Shorter side of the image view, limited to 200..1000 pixels: a 720x1280 view gives 720, a
     * 1500x2000 view gives 1000, and a view not yet laid out (0x0) gives 200.
     */
    public int getQRCodeSize() {
        return Math.max(Math.min(Math.min(ivQRCode.getWidth(), ivQRCode.getHeight()), 1000), 200);
    }

    public void openWebView(QRCodeItem... items) {
        try {

            this.items.clear();
            for (QRCodeItem x : items) {
                if (!isEmpty(x.QrCode))
                    this.items.add(x);
            }

            dialog = getDefaultDialog();
            dialog.setContentView(R.layout.dialog_qrcode);
            tvHeader = dialog.findViewById(R.id.tvQRHeader);
            ivQRCode = dialog.findViewById(R.id.ivQRCode);
            // Horizontal swipes switch between the QR codes
            ivQRCode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returning true for ACTION_DOWN is what makes the view receive the later
                    // ACTION_UP.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            lastX = event.getX();
                            lastY = event.getY();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            float x = event.getX();
                            float y = event.getY();
                            float dx = Math.abs(x - lastX);
                            float dy = Math.abs(y - lastY);
                            // Mostly vertical moves are ignored; a move to the right shows the
                            // previous code, a move to the left the next, and no horizontal change
                            // does nothing.
                            if (dy > dx)
                                return true;

                            if (lastX < x) {
                                switchQRCode(false);
                            }

                            if (lastX > x) {
                                switchQRCode(true);
                            }
                        }
                    }
                    return true;
                }
            });
            dialog.show();

            // The immediate setQRCode(0) draws before layout, at 200 px; the redraw after 100 ms
            // on the UI thread uses the measured view size. The empty check guards only the
            // delayed call; with no items, the immediate call's exception goes to handleException
            // after the dialog is already shown.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!DialogQRCode.this.items.isEmpty())
                                setQRCode(0);
                        }
                    });
                }
            }, 100);
            setQRCode(0);

        } catch (Exception e1) {
            handleException(e1);
        }
    }

    public static class QRCodeItem {
        String QrCode = "";
        String Header = "";

        /**
         * The header comes first, then the code text.
         */
        public QRCodeItem(String header, String qrCode) {
            QrCode = qrCode;
            Header = header;
        }
    }
}
