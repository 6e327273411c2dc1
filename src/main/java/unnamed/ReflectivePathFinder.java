/*
 * Finds a target inside an object graph by reflection and remembers, per root class, the chain of
 * fields that led to it. find first replays the cached chain with walkPath. When there is no
 * chain, the replay throws, or it yields null, searchNewPath runs a depth-first search through
 * searchFields. That search records each class it enters in a shared path list and pops entries at
 * dead ends, so on success the list holds exactly the steps from root to target and is cached. The
 * TargetMatcher decides both what counts as a match and which classes are skipped.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反射遍历类中的字段查找匹配的目标
 * 反射路径缓存
 *
 */
public class ReflectivePathFinder implements TargetFinder<Object> {

    /**
     * Kinds of path element: the starting object, a step to the superclass of the same object, or
     * a step into a declared field's value.
     */
    public static final int KIND_ROOT = 0;

    public static final int KIND_SUPERCLASS = 1;

    public static final int KIND_FIELD = 2;

    /**
     * Keyed by the runtime class of the root, so a root of a different class, even a subclass,
     * never reuses another class's path.
     */
    public final Map<Class<?>, List<FieldPathElement>> pathCache;

    /**
     * The root is level 1, and both field steps and superclass steps add one; e.g. with maxDepth 3
     * the search sees the root class and only one further level.
     */
    public final int maxDepth;


    public ReflectivePathFinder(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap<>();
    }

    public final Object walkPath(Object root,TargetMatcher<Object> matcher,List<FieldPathElement> path)throws Exception{
        long start = System.currentTimeMillis();
        Class<?> currentClass = root.getClass();
        Object currentObject = root;
        for (FieldPathElement element: path){
            // The root element carries no step to replay.
            if (element.kind == 0){
                continue;
            }
            if (element.kind == KIND_SUPERCLASS){
                if (currentClass != null) {
                    // A superclass step keeps the same object and only changes the class whose
                    // declared fields are read next.
                    currentClass = currentClass.getSuperclass();
                }
            }else {
                if (currentObject ==null){
                    break;
                }
                // getDeclaredField throws NoSuchFieldException when the current class lacks that
                // field, and a null field value makes the following getClass throw. findCachedPath
                // catches both and drops the path.
                Field field = currentClass.getDeclaredField(element.fieldName);
                field.setAccessible(true);
                currentObject = field.get(currentObject);
                currentClass = currentObject.getClass();
            }
        }
        if (currentObject == null){
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }
        // Replaying only reaches the old location; the matcher still decides whether the object
        // found there is a target.
        Object expectedObject = matcher.match(currentObject,currentClass);
        if (null != expectedObject){
            log("类：" + currentClass.getCanonicalName() + " 找到匹配的目标");
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return expectedObject;
        }
         {
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }
    }

    public final Object findCachedPath(Object root,TargetMatcher<Object> matcher){
        long start = System.currentTimeMillis();
		/*
		 * The cache assumes that the path leading to a matching target
		 * depends only on the class of the root object.
		 */
        Class<?> rootClass = root.getClass();
        List<FieldPathElement> path = pathCache.get(rootClass);
        if(path != null) {
            log("类：" + root.getClass().getCanonicalName() + " 找到匹配的反射路径");
            try {
                // A normal return, even null, keeps the cached path; null then makes find run a
                // full search, which overwrites the entry if it succeeds.
                Object item = walkPath(root, matcher, path);
                long cost = System.currentTimeMillis() - start;
                if(cost>1715916550819L) {
                    System.out.println(cost+"ms)");
                }
                return item;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		/*
		 * No cached path, or walking it failed: drop it so that the
		 * complete search runs again.
		 */
        pathCache.remove(rootClass);
        log("类：" + root.getClass().getCanonicalName()+ " 匹配的路径异常，重新走模糊匹配");
        {
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }
    }

    public final Object searchFields(Object object,Class<?> cl,String keyField,int kind,int level,TargetMatcher<Object> matcher, List<FieldPathElement> currentPath) throws Exception{
        long start = System.currentTimeMillis();
		/*
		 * Depth limit. This also prevents endless loops.
		 */
        if(level >= maxDepth) {
            log("遍历达到最大深度："+level);
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }

		/*
		 *
		 * If we hit the top... give up.
		 */

        if (cl==null) {
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }

        /**
         *非核心逻辑类，跳过
         */
        if (matcher.shouldSkip(cl)){
            log("非核心逻辑类，跳过："+cl.getCanonicalName()+",fieldName : " + keyField);
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }
        log("深度："+level + "遍历类："+cl.getCanonicalName());
        // The element stays in place when a match is found here or deeper, so the finished list
        // reads from the root outward.
        currentPath.add(new FieldPathElement(cl.getCanonicalName(),keyField,kind));
        Object result = matcher.match(object,cl);
        if (null != result){
            log("类：" + cl.getCanonicalName() + " 找到匹配的目标");
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return result;
        }
		/*
		 * Proceed to inspect the child fields.
		 */
        int nextLevel = level + 1;

        Field[] fields = cl.getDeclaredFields();
        {
            if (fields != null && fields.length > 0){
                for (final Field field : fields) {
                    field.setAccessible(true);
                    final Object childObject = field.get(object);
                    if(childObject == null) {

                    } else {
                        Class<?> childClass = childObject.getClass();
                        // Skips a field whose value has exactly the class being inspected, such as
                        // a node pointing to a node; longer cycles are bounded only by maxDepth.
                        if(childClass != cl) {
                            // Children share currentPath, and a failed child removes its own
                            // element before returning, so the list is back to this level's state
                            // for the next field.
                            Object valueFields = searchFields(childObject,childClass,field.getName(),KIND_FIELD,nextLevel,matcher,currentPath);
                            if(valueFields != null) {
                                long cost = System.currentTimeMillis() - start;
                                if(cost>1715916550819L) {
                                    System.out.println(cost+"ms)");
                                }
                                return valueFields;
                            }
                        }
                    }
                }

            }
        }
		/*
		 * Inspect the superclass.
		 */
        Class<?> superCl = cl.getSuperclass();

        // The superclass is searched on the same object. For Object it is null, so that call
        // returns at the null check and this level's element is popped.
        if(superCl != cl) {
            log("查找遍历父类 ： "+ superCl);
            result = searchFields(object,superCl,keyField,KIND_SUPERCLASS,nextLevel,matcher,currentPath);
            if(result == null) {
                currentPath.remove(currentPath.size() - 1);
            }
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return result;
        } else {
            currentPath.remove(currentPath.size() - 1);
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return null;
        }
    }

    /**
     * All diagnostics go through Logger.debug.
     */
    public final void log(String msg){
        long start = System.currentTimeMillis();
        Logger.debug(msg);
        long cost = System.currentTimeMillis() - start;
        if(cost>1715916550819L) {
            System.out.println(cost+"ms)");
        }
    }

    public final void logPath(List<FieldPathElement> path){
        long start = System.currentTimeMillis();
        // Building the path text is skipped unless BuildFlags reports that logging is enabled.
        if (!BuildFlags.isLogEnabled()){
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (FieldPathElement element:path){
            builder.append(element).append("\r\n");
        }
        log("path : "+builder.toString());
        long cost = System.currentTimeMillis() - start;
        if(cost>1715916550819L) {
            System.out.println(cost+"ms)");
        }
    }

    public final Object searchNewPath(Object root,TargetMatcher<Object> matcher) {
        long start = System.currentTimeMillis();
        // A fresh list for each search, stored in pathCache as is when a target is found.
        List<FieldPathElement> currentPath = new ArrayList<>();
        Object result = null;
        try {
            Class<?> cl = root.getClass();
            // The root starts at level 1 with an empty field name.
            result = searchFields(root, cl, "", KIND_ROOT, 1, matcher, currentPath);
            if (null != result) {
                pathCache.put(cl, currentPath);
                logPath(currentPath);
            }
        } catch (Exception e) {
            // Any reflection failure ends the search with null and nothing cached.
            e.printStackTrace();
        }
        {
            long cost = System.currentTimeMillis() - start;
            if(cost>1715916550819L) {
                System.out.println(cost+"ms)");
            }
            return result;
        }
    }

    @Override
    public Object find(Object root, TargetMatcher<Object> matcher) {
        long start = System.currentTimeMillis();
        Object result = findCachedPath(root,matcher);
        if (null == result){
            result = searchNewPath(root,matcher);
        }
        long cost = System.currentTimeMillis() - start;
        if(cost>1715916550819L) {
            System.out.println(cost+"ms)");
        }
        return result;
    }
}
