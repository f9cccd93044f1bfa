/*
 * Supplies a spinner with rows that pair a label from one array with a drawable from a second
 * array at the same index. The closed spinner and its open list both build rows through getView.
 * The two arrays must line up, and the image array must be at least as long as the labels, because
 * each row reads both arrays at its position.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harmonic.durga.com.quickfix.R;

public class Custom_text_image_spinner_adapter extends ArrayAdapter<String> {
    private Context ctx;
    private String[] contentArray;
    private Integer[] imageArray;

    /**
     * The row layout and text view ids given to the superclass are fixed here, and the superclass
     * keeps the labels, so its count follows the label array.
     */
    public Custom_text_image_spinner_adapter(Context context, int textViewResourceId, String[] objects, Integer[] imageArray) {
        super(context, R.layout.custom_text_image_spinner_adapter, R.id.spinnerTextView, objects);
        this.ctx = context;
        this.contentArray = objects;
        this.imageArray = imageArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is offered for reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_text_image_spinner_adapter, null);
        }

        TextView textView = convertView.findViewById(R.id.spinnerTextView);
        textView.setText(contentArray[position]);

        ImageView imageView = convertView.findViewById(R.id.spinnerImages);
        // Each entry must be a drawable resource id, and it is unboxed here, so a null entry would
        // throw.
        imageView.setImageResource(imageArray[position]);

        return convertView;
    }

    // The open list shows each entry's image too.
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

}
