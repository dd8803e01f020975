/*
 * Holds the map screen's state across configuration changes: a view-mode stream switching among
 * MAP, LIST and SELECTION, the selected car wash, the car wash list, and the map's top and bottom
 * padding published together as one pair.
 */
package ua.com.cydeto.ui.screen.map;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ua.com.cydeto.data.CarWashModel;

public class CarWashesMapViewModel extends ViewModel {

  private MutableLiveData<ViewMode> viewMode = new MutableLiveData<>(ViewMode.MAP);

  private CarWashModel selectedCarWash;

  private int mapTopPadding;

  private int mapBottomPadding;

  private MutableLiveData<Pair<Integer, Integer>> mapPadding = new MutableLiveData<>();

  private List<CarWashModel> carwashList;


  void toggleViewMode() {
    // Only MAP goes to LIST; LIST and SELECTION both go back to MAP.
    viewMode.setValue(viewMode.getValue() == ViewMode.MAP ? ViewMode.LIST : ViewMode.MAP);
  }

  void resetViewMode() {
    viewMode.setValue(ViewMode.MAP);
  }

  LiveData<ViewMode> getViewMode() {
    return viewMode;
  }

  void setMapTopPadding(int mapTopPadding) {
    this.mapTopPadding = mapTopPadding;
    // Each setter publishes both values, taking the other from its field, which starts at 0.
    // Setting top to 120 first emits (120, 0), and a later bottom of 300 emits (120, 300).
    // mapPadding holds no value until the first call.
    mapPadding.setValue(Pair.create(mapTopPadding, mapBottomPadding));
  }

  void setMapBottomPadding(int mapBottomPadding) {
    this.mapBottomPadding = mapBottomPadding;
    mapPadding.setValue(Pair.create(mapTopPadding, this.mapBottomPadding));
  }

  LiveData<Pair<Integer, Integer>> getMapPadding() {
    return mapPadding;
  }

  void setSelectedCarWash(CarWashModel carWash) {
    this.selectedCarWash = carWash;
    // A car wash switches the mode to SELECTION and null switches it to MAP, replacing whatever
    // mode was showing.
    viewMode.setValue(carWash == null ? ViewMode.MAP : ViewMode.SELECTION);
  }

  public void setCarWashList(List<CarWashModel> carwashList) {
    this.carwashList = carwashList;
  }

  public List<CarWashModel> getCarWashList() {
    return carwashList;
  }

  public CarWashModel getSelectedCarWash() {
    return selectedCarWash;
  }

  enum ViewMode {
    MAP, LIST, SELECTION
  }
}
