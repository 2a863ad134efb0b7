package com.selnerix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * A delivery ticket: its view HTML in a WebView, whose form posts (the "dialogcontrol" field says
 * close, sign, print or photo) fill the form; the driver's signature; and the rendered ticket PNG
 * (&lt;root&gt;/Simma/deltickets/&lt;id&gt;.png) shown or printed.
 */
public class DialogDelTicket {
	public static DialogDelTicket delDialog = null;

	private final Formulars.FormManager fm;
	private Dialog dialog;
	private String formId;
	private boolean print;

	public DialogDelTicket(Formulars.FormManager fm) {
		this.fm = fm;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void openDelTicketDialog(View anchor, String formId, Constant.PrinterType printerType, boolean print) {
		try {
			this.formId = formId;
			this.print = print;
			dialog = Tools.getDefaultDialog();
			dialog.setContentView(R.layout.dialog_visu);
			WebView wv = dialog.findViewById(R.id.wbView);
			WebSettings settings = wv.getSettings();
			settings.setJavaScriptEnabled(true);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					handlePost(url);
					return true;
				}
			});
			Formulars.Form form = fm.getForm(formId);
			wv.loadDataWithBaseURL(form.getPostURLString(), fm.getViewHTML(formId), "text/html", "UTF-8", "");
			dialog.setOnDismissListener(d -> delDialog = null);
			delDialog = this;
			dialog.show();
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	/** A post of the ticket's HTML form. */
	public void handlePost(String url) {
		Formulars.Form form = fm.getForm(formId);
		if (form == null) return;
		form.setURL(url);
		fm.saveData();
		String control = form.getResStr("dialogcontrol");
		if ("close".equals(control)) {
			dialog.dismiss();
		} else if ("sign".equals(control)) {
			openSignature(form);
		} else if ("print".equals(control)) {
			createPNG(formId, false, false, true, 0);
		} else if ("photo".equals(control)) {
			MainActivity.da.lastTicketID = form.id;
			MainActivity.mainActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 5572);
		}
	}

	/** The driver signs with a finger; OK stores the strokes and renders the ticket. */
	private void openSignature(final Formulars.Form form) {
		final SignView sv = new SignView(MainActivity.mainActivity);
		AlertDialog d = new AlertDialog.Builder(MainActivity.mainActivity)
				.setTitle(R.string.driver)
				.setView(sv)
				.setPositiveButton(R.string.ok, (di, w) -> sign(form, sv.path))
				.setNegativeButton(R.string.cancel, null)
				.show();
		Tools.setDefaultDialogStyle(d);
	}

	/** Stores the signature and renders the ticket; the signed form then waits for transmit. */
	public void sign(Formulars.Form form, Formulars.MyPath path) {
		if (path.pathPoins.isEmpty()) return;
		Bitmap b = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
		c.drawPath(path, p);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, bo);
		form.setSigPath(path, "data:image/png;base64," + Tools.encodeB64b(bo.toByteArray()));
		if (form.sigType <= 0) form.sigType = Constant.ETicketSig.Driver.state;
		form.transmitted = false;
		fm.saveData();
		createPNG(form.id, false, false, print, 0);
		if (dialog != null) dialog.dismiss();
	}

	/**
	 * Renders the print HTML at the printer's width to the ticket PNG, marks it ready, then shows
	 * or prints it.
	 */
	public void createPNG(String formId, boolean unused, boolean show, boolean print, int retry) {
		if (MainActivity.da.isRendering) return;
		MainActivity.da.isRendering = true;
		try {
			Formulars.Form form = fm.getForm(formId);
			if (form == null) return;
			int width = MainActivity.da.mainSettings.gprof.getPrinterWidth();
			TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			tp.setColor(Color.BLACK);
			tp.setTextSize(20);
			CharSequence text = Html.fromHtml(fm.getPrintHTML(formId), Html.FROM_HTML_MODE_LEGACY);
			StaticLayout sl = StaticLayout.Builder.obtain(text, 0, text.length(), tp, width)
					.setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
			Bitmap bmp = Bitmap.createBitmap(width, Math.max(1, sl.getHeight()), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			c.drawColor(Color.WHITE);
			sl.draw(c);
			File f = Tools.getSimmaFile(formId + ".png", "deltickets");
			try (FileOutputStream out = new FileOutputStream(f)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			form.pngReady = true;
			fm.saveData();
			if (show) Tools.openBitmap(f);
			if (print) MainActivity.startPrinting(Tools.createBlackAndWhite(bmp), MainActivity.da.mainSettings.gprof);
		} catch (Exception e) {
			Tools.handleException(e);
		} finally {
			MainActivity.da.isRendering = false;
		}
	}

	/** Collects the strokes of a finger into a MyPath and draws them. */
	static class SignView extends View {
		final Formulars.MyPath path = new Formulars.MyPath();
		private final Paint paint = new Paint();

		SignView(Context c) {
			super(c);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			setMinimumHeight(300);
			setBackgroundColor(Color.WHITE);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) path.moveTo(e.getX(), e.getY(), e.getPressure());
			else path.lineTo(e.getX(), e.getY(), e.getPressure());
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas c) {
			c.drawPath(path, paint);
		}
	}
}
