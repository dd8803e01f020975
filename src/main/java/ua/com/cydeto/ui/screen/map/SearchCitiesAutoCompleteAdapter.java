/*
 * Backs a city dropdown. setData swaps in the full list. The Filter from getFilter computes
 * matches off the UI thread, and publishResults swaps the shown list on it. getView shows each
 * shown city's name in the platform's single-line dropdown layout.
 */
package ua.com.cydeto.ui.screen.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ua.com.cydeto.data.CityModel;

/**
 * Suggests cities for an AutoCompleteTextView: those whose name, or a word in it, starts with the
 * typed text, ignoring case. Picking one puts its name in the field.
 */
public class SearchCitiesAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * cities holds the full list the filter searches; filtered holds what the dropdown shows now.
     */
    private List<CityModel> cities = new ArrayList<>();
    private List<CityModel> filtered = new ArrayList<>();

    public SearchCitiesAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all cities; until the next filtering every city is shown.
     */
    public void setData(List<CityModel> cities) {
        this.cities = cities;
        // Both fields point to the same list object until the first filter result replaces
        // filtered.
        filtered = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public CityModel getItem(int position) {
        return filtered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return filtered.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise the platform layout, whose root is a
        // TextView, is inflated.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Reads the field into a local once, so one pass works on a single list even if
                // setData runs meanwhile.
                List<CityModel> all = cities;
                List<CityModel> matches = new ArrayList<>();
                // A null or blank constraint becomes "", which every name starts with, so all
                // cities match.
                String prefix = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                for (CityModel city : all) {
                    String name = city.getName().toLowerCase(Locale.getDefault());
                    // For example, "tse" matches "Bila Tserkva" through " tse", and "fra" matches
                    // "Ivano-Frankivsk" through "-fra". "iv" does not match "Kyiv", because the
                    // text must start the name or follow a space or hyphen.
                    if (name.startsWith(prefix) || name.contains(" " + prefix) || name.contains("-" + prefix)) {
                        matches.add(city);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtered = (List<CityModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking an item writes its name into the field, not its id.
                return ((CityModel) resultValue).getName();
            }
        };
    }
}
