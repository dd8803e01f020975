/*
 * Navigation directions from the scan screen; actionScanToPayment wraps that action id with no
 * arguments.
 */
package ua.com.cydeto.ui.screen.payment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ua.com.cydeto.R;

public class ScanCodeFragmentDirections {
  private ScanCodeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionScanToPayment() {
    return new ActionOnlyNavDirections(R.id.actionScanToPayment);
  }
}
