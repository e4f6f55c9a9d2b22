package androidx.databinding;

/**
 * The app's merged mapper: DataBindingUtil loads it by this name. The app's own mapper brings the
 * base adapters' mapper through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selberix.app.DataBinderMapperImpl());
    }
}
