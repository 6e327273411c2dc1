/*
 * Single-method callback that is handed a LoginRequest through onLogin.
 */
package unnamed

import com.quaronia.finevideo.http.bean.LoginRequest

interface LoginCallback {
    fun onLogin(loginRequest: LoginRequest)
}
