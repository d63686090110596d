package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil asks for every binding layout: the app module's
 * mapper and, through its dependencies, the base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app module's mapper; without it DataBindingUtil finds no binding class for the
   * app's layouts.
   */
  DataBinderMapperImpl() {
    addMapper(new calvonex.skie.DataBinderMapperImpl());
  }
}
