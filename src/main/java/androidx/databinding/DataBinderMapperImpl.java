package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's own, which names the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garterix.driver.DataBinderMapperImpl());
    }
}
