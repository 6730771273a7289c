/*
 * Supplies the authentication Interceptor by calling SectionApiModule.createAuthInterceptor on
 * each get(). It throws NullPointerException with the shown message if that method returns null.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class AuthInterceptorProvider implements Factory<Interceptor> {
  private final SectionApiModule module;

  public AuthInterceptorProvider(SectionApiModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {  
    return Preconditions.checkNotNull(
        module.createAuthInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(SectionApiModule module) {  
    return new AuthInterceptorProvider(module);
  }
}
