package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it hands out the app's binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrelio.DataBinderMapperImpl());
  }
}
