/*
 * Gson model for one row of the served-city list; each row is read for nothing but its city name.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One served city.
 */
public class CityData {
    @SerializedName("city_name")
    @Expose
    private String cityName;

    public String getCityName() {
        return cityName;
    }
}
