/*
 * Help tab: onCreateView inflates the layout, looks up the three rows and gives each a click
 * listener that starts Help_Center_Menu with its section key. onActivityCreated then attaches the
 * view model, after the view exists. Nothing on this screen talks to the server.
 */
package harmonic.durga.com.quickfix.Fregments.ui.helpcenter;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Help_Center_Menu;
import harmonic.durga.com.quickfix.R;

/**
 * Help tab. Each of its three rows opens Help_Center_Menu on one section, passed as the "type"
 * extra: "booking", "pay" or "guide".
 */
public class HelpCenterFragment extends Fragment {

    /**
     * Set in onActivityCreated and scoped to this fragment; nothing in this class reads it
     * afterwards.
     */
    private HelpCenterViewModel mViewModel;
    View view;
    TextView booking, pay, guide;

    /**
     * Takes no arguments; the section shown later depends only on which row is tapped, not on
     * fragment state.
     */
    public static HelpCenterFragment newInstance() {
        return new HelpCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help_center, container, false);
        // If a view id is not in the layout, the setOnClickListener call on it throws; the toast
        // reports it, later rows get no listener, and the view is still returned.
        try {
            booking = view.findViewById(R.id.booking);
            pay = view.findViewById(R.id.pay);
            guide = view.findViewById(R.id.guide);

            booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section key is the only extra passed, so it alone decides what
                    // Help_Center_Menu shows.
                    Intent intent = new Intent(getActivity(), Help_Center_Menu.class);
                    intent.putExtra("type", "booking");
                    startActivity(intent);
                }
            });
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Help_Center_Menu.class);
                    intent.putExtra("type", "pay");
                    startActivity(intent);
                }
            });
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Help_Center_Menu.class);
                    intent.putExtra("type", "guide");
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders keys the model to this fragment, so the same instance survives
        // configuration changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this).get(HelpCenterViewModel.class);
    }
}
