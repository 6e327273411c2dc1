/*
 * Base for package fragments that keep a storage service and expose a name check against their
 * member scope. Subclasses must supply a ClassDataProvider and add their providers to a
 * ComponentSet.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import org.jetbrains.annotations.NotNull;

/**
 * 包片段基类
 */
public abstract class PackageFragmentBase extends PackageFragment {
    /** 存储管理器 */
    @NotNull
    public final StorageService storageManager;

    /**
     * 构造一个包片段基类
     * @param fqName 包的fq名称
     * @param storageManager 存储管理器
     * @param module 所属模块
     */
    public PackageFragmentBase(
            @NotNull QualifiedName fqName,
            @NotNull StorageService storageManager,
            @NotNull ModuleRef module) {
        // The superclass takes the module first and the name second, the reverse of this
        // constructor's parameter order.
        super(module, fqName);
        this.storageManager = storageManager;
    }

    /**
     * 判断成员作用域中是否包含指定名称
     * @param name 要检查的名称
     * @return 是否包含指定名称
     */
    public boolean containsName(@NotNull SimpleName name) {
        MemberScope scope = getMemberScope();
        if (scope instanceof DeserializedMemberScope) {
            // Only a DeserializedMemberScope is queried, through zd6dG(); any other scope type
            // gives false even if the name exists there.
            return ((DeserializedMemberScope) scope).zd6dG().contains(name);
        }
        return false;
    }

    /**
     * 添加提供者
     * @param components 组件集合
     */
    public abstract void addProviders(@NotNull ComponentSet components);

    /**
     * 获取提供者
     * @return 提供者对象
     */
    @NotNull
    public abstract ClassDataProvider getProvider();
}
