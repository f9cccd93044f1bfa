/*
 * Shows a help-center menu with booking, paying and guide sections, narrowed by the "type" extra,
 * and sends each topic tap on to Help_Center_Menu1. onCreate reads the extra and hides the
 * sections that do not match it. It then gives every topic row a listener that starts
 * Help_Center_Menu1 with the row's own id name as that activity's "type" extra. Any exception
 * during setup is caught and shown as a generic toast, and the toolbar's up arrow closes the
 * screen.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Help_Center_Menu extends AppCompatActivity {
    /**
     * Kept as a field so the anonymous click listeners can build intents and toasts from the
     * activity; inside a listener, this would refer to the listener.
     */
    Context ctx=this;
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,llp1,llg1,llg2,llbooking,llpaying,llguide;
    String type="";
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_help__center__menu);
        try {
            ActionBar toolbar = getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(true);
            }
            // With no "type" extra this is null, so the equals call below throws. The catch then
            // shows the toast, and none of the row listeners are attached.
            type = getIntent().getStringExtra("type");
            llbooking=this.findViewById(R.id.llbooking);
            llpaying=this.findViewById(R.id.llpaying);
            llguide=this.findViewById(R.id.llguide);
            ll1=this.findViewById(R.id.ll1);
            ll2=this.findViewById(R.id.ll2);
            ll3=this.findViewById(R.id.ll3);
            ll4=this.findViewById(R.id.ll4);
            ll5=this.findViewById(R.id.ll5);
            ll6=this.findViewById(R.id.ll6);
            llp1=this.findViewById(R.id.llp1);
            llg1=this.findViewById(R.id.llg1);
            llg2=this.findViewById(R.id.llg2);

            // Only the matching section stays visible: for example, "pay" hides llbooking and
            // llguide and leaves llpaying. A value other than the three strings hides nothing, so
            // every section shows.
            if(type.equals("booking"))
            {
                llpaying.setVisibility(View.GONE);
                llguide.setVisibility(View.GONE);
            }
            else  if(type.equals("pay"))
            {
                llbooking.setVisibility(View.GONE);
                llguide.setVisibility(View.GONE);
            }
            else  if(type.equals("guide"))
            {
                llbooking.setVisibility(View.GONE);
                llpaying.setVisibility(View.GONE);
            }
            // Each row sends its own name, from "ll1" to "llg2". Help_Center_Menu1 compares its
            // extra against exactly these strings, so the two sets must stay identical for the
            // matching answer panel to be made visible.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll1");
                    startActivity(intent);
                }
            });
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll2");
                    startActivity(intent);
                }
            });
            ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll3");
                    startActivity(intent);
                }
            });
            ll4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll4");
                    startActivity(intent);
                }
            });
            ll5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll5");
                    startActivity(intent);
                }
            });
            ll6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "ll6");
                    startActivity(intent);
                }
            });
            llp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "llp1");
                    startActivity(intent);
                }
            });
            llg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "llg1");
                    startActivity(intent);
                }
            });
            llg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Help_Center_Menu1.class);
                    intent.putExtra("type", "llg2");
                    startActivity(intent);
                }
            });

        }
        catch (Exception e)
        {
            // Reached for any failure above, including the null extra; sections keep whatever
            // visibility they had when the exception was thrown.
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the up arrow enabled in onCreate by finishing this activity, which returns to the
     * previous screen; any other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
