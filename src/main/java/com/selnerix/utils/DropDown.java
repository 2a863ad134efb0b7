package com.selnerix.utils;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import java.util.ArrayList;

/**
 * A list of choices in a small window; the listener gets the id each item was added with.
 */
public class DropDown {

	public interface DropDownListener {
		void onDropDownSelected(String text, int id);
	}

	public static class ListItemOptions {
		public int icon = 0;
		public int color = 0;
		public boolean bold = false;
	}

	public static class ListItem {
		public String text;
		public int id;
		ListItemOptions options;

		ListItem(String text, int id, ListItemOptions options) {
			this.text = text;
			this.id = id;
			this.options = options;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/** Width of the window in px; 0 wraps the content. */
	public int width = 0;
	private final ArrayList<ListItem> items = new ArrayList<>();
	private DropDownListener listener;

	public void addItem(String text, int id) {
		addItem(text, id, null);
	}

	public void addItem(String text, int id, ListItemOptions options) {
		items.add(new ListItem(text, id, options));
	}

	/** Each text with its index as id. */
	public void addItems(String[] texts) {
		for (int i = 0; i < texts.length; i++) addItem(texts[i], i);
	}

	public int getLength() {
		return items.size();
	}

	public ListItem getItem(int pos) {
		return pos >= 0 && pos < items.size() ? items.get(pos) : null;
	}

	public void setOnItemSelectedListener(DropDownListener l) {
		listener = l;
	}

	public void showDialog() {
		show(null, 0, 0);
	}

	/** Below the anchor, moved by the offsets. */
	public void showDialog(View anchor, int xoff, int yoff) {
		show(anchor, xoff, yoff);
	}

	private void show(View anchor, int xoff, int yoff) {
		final Dialog dialog = Tools.getDefaultDialog();
		ListView lv = new ListView(MainActivity.mainActivity);
		lv.setAdapter(new ArrayAdapter<ListItem>(MainActivity.mainActivity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				ListItemOptions o = items.get(position).options;
				tv.setCompoundDrawablesWithIntrinsicBounds(o != null ? o.icon : 0, 0, 0, 0);
				tv.setCompoundDrawablePadding(16);
				if (o != null && o.color != 0) tv.setTextColor(o.color);
				tv.setTypeface(null, o != null && o.bold ? Typeface.BOLD : Typeface.NORMAL);
				return tv;
			}
		});
		lv.setOnItemClickListener((parent, view, position, id) -> {
			dialog.dismiss();
			ListItem it = items.get(position);
			try {
				if (listener != null) listener.onDropDownSelected(it.text, it.id);
			} catch (Exception e) {
				Tools.handleException(e);
			}
		});
		dialog.setContentView(lv);
		if (dialog.getWindow() != null) {
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			if (width > 0) lp.width = width;
			if (anchor != null) {
				int[] loc = new int[2];
				anchor.getLocationOnScreen(loc);
				lp.gravity = Gravity.TOP | Gravity.START;
				lp.x = loc[0] + xoff;
				lp.y = loc[1] + anchor.getHeight() + yoff;
			}
			dialog.getWindow().setAttributes(lp);
		}
		dialog.show();
	}
}
