// Stand-in for NewbieGuide's guide controller (not served here), under the short name the app's
// code gives it; the app only keeps a reference to one, so it has no members.
package com.app.hubert.guide.core

class xDG
