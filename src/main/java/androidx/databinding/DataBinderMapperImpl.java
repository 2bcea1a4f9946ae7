/*
 * Routes every data binding lookup through MergedDataBinderMapper to the single app mapper added
 * at construction.
 */
package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates; the data binding compiler normally generates it.
 * It hands every layout of the app to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.poly.live.DataBinderMapperImpl());
    }
}
