package params;

import java.util.List;

import okhttp3.FormBody;

/**
 * The form fields of a POST request: {@code names.get(i)} is sent with {@code values.get(i)}.
 */
public final class FormParams {
    public final List<String> names;
    public final List<String> values;

    public FormParams(List<String> names, List<String> values) {
        if (names.size() != values.size()) {
            throw new IllegalArgumentException("names and values differ in size");
        }
        this.names = names;
        this.values = values;
    }

    /** Adds one field; returns this. */
    public FormParams add(String name, String value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The fields as an x-www-form-urlencoded body. */
    public FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add(names.get(i), values.get(i));
        }
        return builder.build();
    }
}
