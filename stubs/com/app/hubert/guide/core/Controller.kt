// Stand-in for NewbieGuide's guide controller (not served here); the app only keeps a reference to
// one, so it has no members.
package com.app.hubert.guide.core

class Controller
