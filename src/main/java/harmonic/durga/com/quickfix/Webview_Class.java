/*
 * Opens the web address passed in the "url" extra inside the layout's WebView, with an up arrow
 * that closes the screen.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

public class Webview_Class extends AppCompatActivity {
    String Url;
    Context ctx = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview__class);
        
        try {
            ActionBar actionBar = getSupportActionBar();

            // Enabling Up / Back navigation
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            Url = getIntent().getStringExtra("url");
            WebView wv = findViewById(R.id.wv);
            // No WebViewClient or settings are applied, so the WebView runs with its defaults.
            wv.loadUrl(Url);
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
