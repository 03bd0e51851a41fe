package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} loads: the app's generated mapper, which adds the
 * libraries' mappers through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new via.driver.DataBinderMapperImpl());
  }
}
