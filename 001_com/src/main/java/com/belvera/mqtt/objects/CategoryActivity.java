/*
 * One category's alighting and boarding counts, carried in the categories list of an APCSensor
 * message.
 */
package com.belvera.mqtt.objects;

public class CategoryActivity {
    private String category;
    private int alighting;
    private int boarding;

    public CategoryActivity(String category, int alighting, int boarding) {
        this.category = category;
        this.alighting = alighting;
        this.boarding = boarding;
    }
}
