package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's layouts, and through its dependencies those
 * of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalvenix.mojoo.DataBinderMapperImpl());
    }
}
