/*
 * Same basic-auth Retrofit setup as ServiceGenerator, pointed at the coin server URL read at each
 * call.
 */
package man.hairstyle.photo.editor.utils;

/**
 * ServiceGenerator for the coin server, MyConstant.COIN_BASE_URL.
 */
public class ServiceGeneratorCoins {

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        return ServiceGenerator.createService(serviceClass, MyConstant.COIN_BASE_URL, username, password);
    }
}
