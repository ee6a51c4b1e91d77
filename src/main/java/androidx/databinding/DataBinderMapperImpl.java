package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's own, which brings the libraries' mappers with
 * it (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalvenix.mojoo.DataBinderMapperImpl());
    }
}
