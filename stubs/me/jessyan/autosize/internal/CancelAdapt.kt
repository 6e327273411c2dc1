// Stand-in for AndroidAutoSize's CancelAdapt (not served here): the marker an activity wears to keep
// its own density; nothing here rescales, so it marks only.
package me.jessyan.autosize.internal

interface CancelAdapt
