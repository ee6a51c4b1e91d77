package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from. The app's own mapper brings the libraries' mappers with
 * it (collectDependencies); until it is in the build, they are listed here and the app's is
 * loaded by name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new company.librate.DataBinderMapperImpl());
        addMapper(new com.lorviro.video.DataBinderMapperImpl());
        addMapper("com.dalvenix.mojoo");
    }
}
