package androidx.databinding;

/**
 * DataBindingUtil creates this class by name. The data-binding compiler would generate it;
 * here it is written by hand and merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelrorex.insider.DataBinderMapperImpl());
    }
}
