package androidx.databinding;

/**
 * DataBindingUtil loads this class by name to find the app's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sylarel.webapp.DataBinderMapperImpl());
  }
}
