/*
 * Collects a new address in a bottom sheet and saves it as the home, office or other address. The
 * host's three address fields and their check boxes come from the constructor. When the system
 * re-creates the sheet with the empty constructor, they are looked up by id in the activity
 * instead. On submit, the radio choice sets the address type, and the flat, building, city and pin
 * fields must all be filled. The joined address is then stored under the matching QuickFix
 * preference key and shown in the host's field, its check box is made visible, and the sheet is
 * dismissed.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import harmonic.durga.com.quickfix.R;

public class SelectLocationBottomSheetDialog extends BottomSheetDialogFragment {

    ImageView close;
    EditText flatno,bulding,city,pin,landmark;
    RadioButton home,office,other;
    Button submit;
    EditText et_home, et_office, et_other;
    CheckBox home_location, office_location, other_location;

    /**
     * add_type stays "" until a radio button is found checked at submit. shome, soffice and sother
     * hold the last address saved for each type.
     */
    String add_type="", newadd="", scurrent = "", shome = "", soffice = "", sother = "";

    private ExampleBottomSheetDialog.BottomSheetListener mListener;

    /**
     * Keeps references to the host's views so a saved address appears there at once, without the
     * host reloading anything.
     */
    public SelectLocationBottomSheetDialog(EditText H, EditText O, EditText T, CheckBox checkH, CheckBox checkO, CheckBox checkT) {
        this.et_home = H;
        this.et_office = O;
        this.et_other = T;
        this.home_location = checkH;
        this.office_location = checkO;
        this.other_location = checkT;

    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreateView then finds the host's views again.
     */
    public SelectLocationBottomSheetDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final  View v_loc=inflater.inflate(R.layout.custom_select_location_bottom_sheet_layout,container,false);
        try
        {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            // The editor is captured by the submit listener and committed there after a put.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A null et_home marks a sheet built by the empty constructor. The host views are then
            // found by id in the activity's layout.
            if (et_home == null) {
                et_home = getActivity().findViewById(R.id.et_home);
                et_office = getActivity().findViewById(R.id.et_office);
                et_other = getActivity().findViewById(R.id.et_other);
                home_location = getActivity().findViewById(R.id.home_location);
                office_location = getActivity().findViewById(R.id.office_location);
                other_location = getActivity().findViewById(R.id.other_location);
            }


            close = v_loc.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            flatno = v_loc.findViewById(R.id.flatno);
            bulding = v_loc.findViewById(R.id.bulding);
            city = v_loc.findViewById(R.id.city);
            pin = v_loc.findViewById(R.id.pin);
            landmark = v_loc.findViewById(R.id.landmark);
            home = v_loc.findViewById(R.id.home);
            office = v_loc.findViewById(R.id.office);
            other = v_loc.findViewById(R.id.other);
            submit = v_loc.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first checked button in the order home, office, other sets the type. If
                    // none is checked, add_type keeps its earlier value, which is "" on a first
                    // submit.
                    if (home.isChecked()) {
                        add_type = "home";
                    } else if (office.isChecked()) {
                        add_type = "office";
                    } else if (other.isChecked()) {
                        add_type = "other";
                    }
                    String sflat = flatno.getText().toString();
                    String sbulding = bulding.getText().toString();
                    String scity = city.getText().toString();
                    String spin = pin.getText().toString();
                    String slandmark = landmark.getText().toString();

                    // Fields are checked in order and only the first empty one gets an error.
                    // Landmark is optional and may be empty.
                    if (sflat.isEmpty()) {
                        flatno.setError("Please Enter Flat/House No.");
                    } else if (sbulding.isEmpty()) {
                        bulding.setError("Please Enter Building/Soc Name");
                    } else if (scity.isEmpty()) {
                        city.setError("Please Enter City");
                    } else if (spin.isEmpty()) {
                        pin.setError("Please Enter Pin Code");

                    } else {
                        if (add_type.equals("")) {
                            Toast.makeText(getActivity(), "Please Select Address Type", Toast.LENGTH_SHORT).show();
                        } else {

                            // For flat 12, building Oak Court, city Springfield, pin 411001 and no
                            // landmark, newadd is "12, Oak Court, Springfield, 411001, " with a
                            // trailing comma and space.
                            newadd = sflat + ", " + sbulding + ", " + scity + ", " + spin + ", " + slandmark;

                            // Each branch writes the key that LocationBottomSheetDialog reads,
                            // copies the text into the host field and reveals that field's check
                            // box.
                            if (add_type.equals("home")) {
                                editor.putString("HomeAdd", newadd);
                                et_home.setText(newadd);
                                home_location.setVisibility(View.VISIBLE);
                                shome = newadd;
                            } else if (add_type.equals("office")) {
                                editor.putString("OfficeAdd", newadd);
                                et_office.setText(newadd);
                                office_location.setVisibility(View.VISIBLE);
                                soffice = newadd;
                            } else if (add_type.equals("other")) {
                                editor.putString("OtherAdd", newadd);
                                et_other.setText(newadd);
                                other_location.setVisibility(View.VISIBLE);
                                sother = newadd;
                            }
                            // commit writes at once, so the address is already in the preferences
                            // when the sheet closes and another screen reads it.
                            editor.commit();
                            SelectLocationBottomSheetDialog.this.dismiss();
                        }
                    }
                }
            });


            editor.commit();


        }
        catch (Exception ex)
        {
            // A failure while setting up ends in this toast; the inflated view is still returned,
            // and the submit button may have no listener.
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
