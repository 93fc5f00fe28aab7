/*
 * Merges the app module's generated binding mapper into the one mapper that data binding looks up.
 */
package androidx.databinding;

/** What the databinding compiler would generate in the app module; DataBindingUtil instantiates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nordanor.android.an.DataBinderMapperImpl());
    }
}
