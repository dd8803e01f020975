/*
 * Declares the app's Room database at schema version 1 with eleven entity tables and one DAO
 * accessor per table; no schema file is exported.
 */
package ua.com.cydeto.data.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ua.com.cydeto.data.BonusValues;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.data.CarBrand;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.data.CarWashReview;
import ua.com.cydeto.data.CityModel;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.Offer;
import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.data.PaymentMethodSelection;
import ua.com.cydeto.data.ReferrerUser;

/**
 * The app's local database. The tables are defined by IcwDatabase_Impl, which
 * Room.databaseBuilder finds by name.
 */
@Database(entities = {LocalUser.class, Car.class, ReferrerUser.class, Offer.class, CityModel.class,
        CarWashModel.class, BonusValues.class, CarBrand.class, CarWashReview.class,
        PaymentMethod.class, PaymentMethodSelection.class}, version = 1, exportSchema = false)
public abstract class IcwDatabase extends RoomDatabase {
    // Each accessor is implemented in IcwDatabase_Impl, which builds the DAO on first call and
    // returns that same instance afterwards.
    public abstract LocalUserDao localUserDao();

    public abstract CarDao carDao();

    public abstract ReferrerUserDao referrerUserDao();

    public abstract OfferDao offerDao();

    public abstract CityDao cityDao();

    public abstract CarWashDao carWashDao();

    public abstract BonusValuesDao bonusValuesDao();

    public abstract CarBrandDao carBrandDao();

    public abstract CarWashReviewDao carWashReviewDao();

    public abstract PaymentMethodDao paymentMethodDao();

    // PaymentMethodSelection is keyed by userId, so it holds at most one row per user.
    public abstract PaymentMethodSelectionDao paymentMethodSelectionDao();
}
