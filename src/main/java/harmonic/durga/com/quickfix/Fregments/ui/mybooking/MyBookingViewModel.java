/*
 * An empty lifecycle ViewModel with no fields or methods, fetched by MyBookingFragment.
 */
package harmonic.durga.com.quickfix.Fregments.ui.mybooking;

import android.arch.lifecycle.ViewModel;

public class MyBookingViewModel extends ViewModel {
}
