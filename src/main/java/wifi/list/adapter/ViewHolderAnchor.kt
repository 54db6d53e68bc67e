package wifi.list.adapter

/**
 * Marks the package in which WifiListAdapter looks up its row delegate by simple name
 * ("MyViewHolderImpl", through ClassLoaderUtils.load).
 */
class ViewHolderAnchor
