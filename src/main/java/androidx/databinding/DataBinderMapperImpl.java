/*
 * Registers the app's binding mapper with the merged mapper, so layout lookups are passed on to
 * it.
 */
package androidx.databinding;

/**
 * Stands in for the root mapper the databinding compiler generates per app; DataBindingUtil
 * instantiates it by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new live.cupcake.android.netwa.AppDataBinderMapper());
  }
}
