/*
 * Declares a ViewModel subclass with no fields or methods.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {

}
