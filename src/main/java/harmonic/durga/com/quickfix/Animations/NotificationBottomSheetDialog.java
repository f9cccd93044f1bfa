/*
 * Shows one notification in a bottom sheet: title, description, date and, when an image name is
 * given, the image loaded with Glide from the server. The five values go into the arguments as one
 * string array in the order id, title, description, date, image. onCreate unpacks them in that
 * same order, so the two places must change together. Creating the view first reports the
 * notification as opened, then fills the views and reads the customer id from preferences.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationBottomSheetDialog extends BottomSheetDialogFragment {

    ImageView close;
    ImageView image;
    TextView tvtitle, tvdesc, tvdate;

    /**
     * Defaults for the five notification values; onCreate replaces them from the arguments.
     */
    String id="",title="",desc="",img="",date="";

    /**
     * Set in onAttach when the host implements the listener; otherwise it stays null.
     */
    private ExampleBottomSheetDialog.BottomSheetListener mListener;
    AppCompatDialog progressDialog;

    LinearLayout llimg;

    String sid="";





    /**
     * Keeps the values in fields and also packs them into a single array argument, so a sheet
     * re-created by the system gets them back in onCreate.
     */
    public NotificationBottomSheetDialog(String nid,String ntitle,String ndesc,String ndate,String nimg) {
        this.id = nid;
        this.title=ntitle;
        this.desc=ndesc;
        this.img=nimg;
        this.date=ndate;
        Bundle args = new Bundle();
        args.putStringArray("notification", new String[]{nid, ntitle, ndesc, ndate, nimg});
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments.
     */
    public NotificationBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index order must match the array built in the constructor: 0 id, 1 title, 2
        // description, 3 date, 4 image.
        String[] n = getArguments().getStringArray("notification");
        id = n[0];
        title = n[1];
        desc = n[2];
        date = n[3];
        img = n[4];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final  View v=inflater.inflate(R.layout.custom_notification_bottom_sheet_layout,container,false);
        try
        {
            // Sent every time the view is created, so a sheet re-created after a rotation reports
            // the same id again.
            reportNotificationOpened(id);

            close = v.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            image = v.findViewById(R.id.image);
            llimg = v.findViewById(R.id.llimg);
            tvtitle = v.findViewById(R.id.title);
            tvdesc = v.findViewById(R.id.desc);
            tvdate = v.findViewById(R.id.date);

            tvtitle.setText(title);
            tvdesc.setText(desc);
            tvdate.setText(date);

            // The image row is hidden by default and shown only for a non-empty image name. A null
            // img throws on equals and lands in the catch below.
            llimg.setVisibility(View.GONE);
            if(!img.equals(""))
            {
                llimg.setVisibility(View.VISIBLE);
                // The image name is appended to a fixed server folder path to form the address
                // that Glide loads into image.
                Glide.with(getActivity()).load("http://app-host.example/admin/images/"+img).into(image);
            }
            else
            {
                llimg.setVisibility(View.GONE);
            }

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            sid = sharedPreferences.getString("C_Id", null);
            editor.commit();

        }
        catch (Exception ex)
        {
            // Any failure while filling the views ends in this toast; the view is still returned.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    // Tells the server this notification has been opened; the reply is not used
    private void reportNotificationOpened(String nid) {
        try
        {
            // Both callbacks are empty, so a failed report is silent. Only an exception while
            // building or queueing the call shows a toast.
            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api api = retrofit.create(Api.class);
            Call<NotificationModel> call = api.UpdateNotificationDashboard(nid);
            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {

                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                }
            });
        }
        catch (Exception ex)
        {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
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
