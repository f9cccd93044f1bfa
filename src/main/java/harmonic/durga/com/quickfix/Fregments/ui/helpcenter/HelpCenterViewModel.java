/*
 * An empty lifecycle ViewModel with no fields or methods.
 */
package harmonic.durga.com.quickfix.Fregments.ui.helpcenter;

import android.arch.lifecycle.ViewModel;

public class HelpCenterViewModel extends ViewModel {
}
