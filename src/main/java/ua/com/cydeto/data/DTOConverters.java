/*
 * Builds a CarWashModel from a CarWashDTO, copying fields one to one except the coordinates, which
 * are parsed from text.
 */
package ua.com.cydeto.data;

import android.text.TextUtils;

public class DTOConverters {

    public static CarWashModel carWashModelFromDTO(CarWashDTO dto){
        // NaN marks a coordinate that is missing or unparsable, and it is what the model receives
        // if no source parses.
        double lat = Double.NaN;
        double lng = Double.NaN;
        try {
            lat = Double.parseDouble(dto.getLat());
        } catch (NullPointerException | NumberFormatException ignore) {
        }
        try {
            lng = Double.parseDouble(dto.getLng());
        } catch (NullPointerException | NumberFormatException ignore) {
        }

        // Falls back to the combined coords field only when either separate value failed; for
        // example, lat null and coords "50.45, 30.52" give 50.45 and 30.52.
        if (Double.isNaN(lat) || Double.isNaN(lng)) {

            String coordsString = dto.getCoords();
            if (coordsString != null && coordsString.contains(",")) {

                String[] separated = TextUtils.split(coordsString, ",");
                // With any other number of parts, the values from the separate fields stay as they
                // are.
                if (separated.length == 2) {
                    // Both are reset, so a latitude parsed from the separate field is never paired
                    // with a longitude from coords.
                    lat = Double.NaN;
                    lng = Double.NaN;
                    try {
                        lat = Double.parseDouble(separated[0].trim());
                    } catch (NumberFormatException ignored) {
                    }
                    try {
                        lng = Double.parseDouble(separated[1].trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }

        CarWashModel carWash = new CarWashModel();
        carWash.setId(dto.getId());
        carWash.setCityId(dto.getCityId());
        carWash.setLat(lat);
        carWash.setLng(lng);
        carWash.setAddress(dto.getAddress());
        carWash.setShortAddress(dto.getShortAddress());
        carWash.setCanReview(dto.isCanReview());
        carWash.setRating(dto.getRating());
        carWash.setRatingCount(dto.getRatingCount());
        carWash.setVideo(dto.getVideo());
        carWash.setInfoTitle(dto.getInfoTitle());
        carWash.setInfo(dto.getInfo());
        carWash.setIcwPlus(dto.getIcwPlus());

        return carWash;
    }

}
