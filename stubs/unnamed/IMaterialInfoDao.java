// Stand-in for the ad SDK's DAO of shown materials (the SDK is not served); MaterialInfoDao is
// its Room implementation.
package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

public interface IMaterialInfoDao {
    void insert(MaterialInfo materialInfo);

    void insertAll(List<MaterialInfo> materialInfoList);

    int deleteByDay(int day);

    List<MaterialInfo> getByDay(int day);

    List<MaterialInfo> getAll();

    List<MaterialInfo> getBySessionId(String sessionId);

    int countBySessionId(String sessionId);

    int countByRequestId(String requestId);
}
