/*
 * List adapter that draws each option as an image plus a CheckedTextView, with only the row at the
 * given checked position marked.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class RadioListAdapter extends ArrayAdapter {

	private int checkedPosition = 0;

	private int[] imageResIds = null;

	public RadioListAdapter(Context context, int textViewResourceId,
			CharSequence[] objects, int[] ids, int checkedItemPosition) {
		super(context, textViewResourceId, objects);
		this.checkedPosition = checkedItemPosition;
		this.imageResIds = ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity for this cast. A fresh row is inflated on every call
		// rather than reusing convertView, so no row carries a stale check mark.
		Activity activity = (Activity) getContext();
		View v = activity.getLayoutInflater().inflate(R.layout.radiobtn_list_item,
				parent, false);
		ImageView iv = (ImageView) v.findViewById(R.id.image);
		// imageResIds needs an entry for every item position.
		iv.setImageResource(imageResIds[position]);
		CheckedTextView ctv = (CheckedTextView) v.findViewById(R.id.check);
		ctv.setText((CharSequence) getItem(position));

		ctv.setTextColor(getContext().getResources().getColor(
				android.R.color.black));
		if (position == checkedPosition) {
			ctv.setChecked(true);
		}
		return v;
	}

}
