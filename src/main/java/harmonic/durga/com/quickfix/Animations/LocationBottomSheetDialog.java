/*
 * Shows the user's saved addresses in a read-only bottom sheet. The current location and the home,
 * office and other addresses come from the QuickFix preferences. Each one gets a row that is
 * visible only when its stored value is non-empty. SelectLocationBottomSheetDialog writes the
 * HomeAdd, OfficeAdd and OtherAdd keys that this sheet reads, and the close icon just dismisses
 * it.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.R;

public class LocationBottomSheetDialog extends BottomSheetDialogFragment {

    ImageView close;

    /**
     * Set in onAttach when the host implements the listener; otherwise it stays null.
     */
    private ExampleBottomSheetDialog.BottomSheetListener mListener;

    TextView current_loc, home_loc, office_loc, other_loc;
    LinearLayout llcurrent, llhome, lloffice, llother;
    /**
     * Start empty and are filled again from preferences each time the view is created.
     */
    String scurrent = "", shome = "", soffice = "", sother = "";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final  View v_loc=inflater.inflate(R.layout.custom_location_bottom_sheet_layout,container,false);
        try
        {
            close = v_loc.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            current_loc = v_loc.findViewById(R.id.current_loc);
            home_loc = v_loc.findViewById(R.id.home_loc);
            office_loc = v_loc.findViewById(R.id.office_loc);
            other_loc = v_loc.findViewById(R.id.other_loc);
            llcurrent = v_loc.findViewById(R.id.llcurrent);
            llhome = v_loc.findViewById(R.id.llhome);
            lloffice = v_loc.findViewById(R.id.lloffice);
            llother = v_loc.findViewById(R.id.llother);

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Each key defaults to "", so an address that was never saved reads as empty and its
            // row is hidden below.
            scurrent = sharedPreferences.getString("location", "");
            shome = sharedPreferences.getString("HomeAdd", "");
            soffice = sharedPreferences.getString("OfficeAdd", "");
            sother = sharedPreferences.getString("OtherAdd", "");

            editor.commit();
            // All four rows follow one rule: an empty value hides the row, and any other value
            // makes it visible with the stored text. For example, with only HomeAdd saved, just
            // the home row appears.
            if(scurrent.equals(""))
            {
                llcurrent.setVisibility(View.GONE);
            }
            else
            {
                llcurrent.setVisibility(View.VISIBLE);
                current_loc.setText(scurrent);
            }

            if(shome.equals(""))
            {
                llhome.setVisibility(View.GONE);
            }
            else
            {
                llhome.setVisibility(View.VISIBLE);
                home_loc.setText(shome);
            }

            if(soffice.equals(""))
            {
                lloffice.setVisibility(View.GONE);
            }
            else
            {
                lloffice.setVisibility(View.VISIBLE);
                office_loc.setText(soffice);
            }

            if(sother.equals(""))
            {
                llother.setVisibility(View.GONE);
            }
            else
            {
                llother.setVisibility(View.VISIBLE);
                other_loc.setText(sother);
            }
        }
        catch (Exception ex)
        {
            // A missing view or an absent activity ends in this toast; the inflated view is still
            // returned.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }




        return v_loc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            // A host without the listener throws here; the exception is ignored and mListener
            // stays null.
            mListener = (ExampleBottomSheetDialog.BottomSheetListener) context;
        }
        catch (ClassCastException e)
        {

        }


    }

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }
}
