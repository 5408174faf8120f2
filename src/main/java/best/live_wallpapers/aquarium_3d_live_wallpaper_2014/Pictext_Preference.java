package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A preference row of an image and a text. RainSettings sets text and imageRes before the list
 * binds the row.
 */
public class Pictext_Preference extends Preference {
	String text;

	int imageRes;

	public Pictext_Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.pictext_preference);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.image)).setImageResource(imageRes);
		((TextView) view.findViewById(R.id.text)).setText(text);
	}
}
