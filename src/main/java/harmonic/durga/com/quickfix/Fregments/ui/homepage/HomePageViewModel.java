/*
 * An empty lifecycle ViewModel for the home page, holding no state.
 */
package harmonic.durga.com.quickfix.Fregments.ui.homepage;

import android.arch.lifecycle.ViewModel;

public class HomePageViewModel extends ViewModel {


}
