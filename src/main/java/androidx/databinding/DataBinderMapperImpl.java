package androidx.databinding;

/** What the data binding compiler generates: the app-level mapper that DataBindingUtil loads. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorrorel.merchant.DataBinderMapperImpl());
    }
}
