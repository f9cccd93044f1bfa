/*
 * Shows the single help answer picked by the "type" extra sent from Help_Center_Menu, plus links
 * that open the service search or Dashboard1 for rescheduling. onCreate wires those links first,
 * then reads the extra and makes only the matching answer panel visible. It hides nothing, so
 * every other panel keeps the visibility it has in the layout. Failures are caught and shown as a
 * generic toast, and the up arrow closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

public class Help_Center_Menu1 extends AppCompatActivity {
    Context ctx=this;
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,llp1,llg1,llg2;
    TextView search,search1,search2,reschedule,reschedule1;
    String type="";
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_help__center__menu1);
        try {
            ActionBar toolbar = getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(true);
            }

            // The links are wired before the extra is read, so they are already attached when a
            // null "type" makes the comparison below throw.
            search=this.findViewById(R.id.search);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Search_For_Service.class);
                    startActivity(intent);
                }
            });
            reschedule=this.findViewById(R.id.reschedule);
            reschedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both reschedule links start Dashboard1 with "tab" set to the string "3", so
                    // they behave the same.
                    Intent intent = new Intent(ctx, Dashboard1.class);
                    intent.putExtra("tab", "3");
                    startActivity(intent);
                }
            });
            reschedule1=this.findViewById(R.id.reschedule1);
            reschedule1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Dashboard1.class);
                    intent.putExtra("tab", "3");
                    startActivity(intent);
                }
            });
            // Expected to be one of the nine row names sent by Help_Center_Menu, for example
            // "ll3".
            type = getIntent().getStringExtra("type");
            ll1=this.findViewById(R.id.ll1);
            ll2=this.findViewById(R.id.ll2);
            ll3=this.findViewById(R.id.ll3);
            ll4=this.findViewById(R.id.ll4);
            ll5=this.findViewById(R.id.ll5);
            ll6=this.findViewById(R.id.ll6);
            llp1=this.findViewById(R.id.llp1);
            llg1=this.findViewById(R.id.llg1);
            llg2=this.findViewById(R.id.llg2);
            // At most one branch matches: "ll3" sets only ll3 to VISIBLE. An unknown value changes
            // nothing, and a null one throws and lands in the catch with the generic toast.
            if(type.equals("ll1"))
            {
                ll1.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("ll2"))
            {
                ll2.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("ll3"))
            {
                ll3.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("ll4"))
            {
                ll4.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("ll5"))
            {
                ll5.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("ll6"))
            {
                ll6.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("llp1"))
            {
                llp1.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("llg1"))
            {
                llg1.setVisibility(View.VISIBLE);
            }
            else  if(type.equals("llg2"))
            {
                llg2.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The home id is the up arrow enabled in onCreate; finishing returns to the previous screen,
     * and other items fall through to the default handling.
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
