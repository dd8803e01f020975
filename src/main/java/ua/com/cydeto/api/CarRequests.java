/*
 * Builds EasyNet requests for the user's cars, with paths relative to the backend base URL set in
 * IcwApp.
 */
package ua.com.cydeto.api;

import pro.oncreate.easynet.Request;

public class CarRequests {

    public static Request getBrands() {
        return Request.get("cars/brands");
    }

    public static Request getCars() {
        return Request.get("cars");
    }

    public static Request addCar(String carBrand, String licensePlate) {
        return Request.post("cars").param("car_brand", carBrand).param("license_plate", licensePlate);
    }

    public static Request deleteCar(int id) {
        // The id goes into the path, and the delete is sent as a POST with no body parameters.
        return Request.post("cars/" + id + "/delete");
    }
}
